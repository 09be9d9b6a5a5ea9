/*
 * Declares how a node and a visitor are obtained.
 */
package app.core;

/**
 * 功能：定义获取节点与访问者的方法；
 */
public interface Provider {

    /**
     * Returns the node as a BodyBytes value.
     */
    BodyBytes getNode();

    Sink getVisitor();
}
