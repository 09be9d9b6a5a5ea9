package app.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the values of nodes through the visitors registered for their tags.
 */
public abstract class AbstractResolver {
    /**
     * Visitors by tag; construct fails for any tag that has no entry here.
     */
    protected final Map<TypeName, AbstractVisitor> visitors = new HashMap<>();
    protected final Node root;
    protected final Collection<Node> nodes;
    protected final Settings settings;

    public AbstractResolver(Node root, Collection<Node> nodes, Settings settings) {
        this.root = root;
        this.nodes = nodes;
        this.settings = settings;
    }

    public AbstractResolver(Settings settings) {
        // No root and an immutable empty node list.
        this(null, List.of(), settings);
    }

    /**
     * By default an expression resolves to its own text, unchanged.
     */
    public String resolve(Expression expression) {
        return expression.getText();
    }

    /**
     * Builds the descriptor's value through the visitor registered for its tag.
     */
    public Object construct(Descriptor descriptor) {
        AbstractVisitor visitor = visitors.get(descriptor.getTag());
        // A tag with no visitor is an error, never a null value.
        if (visitor == null) {
            throw new ResolutionException("No visitor for tag " + descriptor.getTag().value());
        }
        return visitor.visit(descriptor);
    }
}
