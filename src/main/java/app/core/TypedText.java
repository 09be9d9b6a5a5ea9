/*
 * An immutable comment event carrying a token type and its text between start and end marks;
 * CommentFilter matches its type against the requested ones.
 */
package app.core;

import java.util.Objects;

public final class TypedText extends Node {
    private final String text;
    private final TokenType type;
    public static int guard;

    public String getText() {
        return text;
    }

    public TokenType getType() {
        return type;
    }

    /**
     * Always reports Comment, which lets CommentFilter's kind check precede its cast to TypedText.
     */
    @Override
    public Node.EventType getKind() {
        return Node.EventType.Comment;
    }

    /**
     * A null type or text throws NullPointerException here.
     */
    public TypedText(TokenType type, String text, Mark start, Mark end) {
        super(start, end);
        this.type = Objects.requireNonNull(type);
        this.text = Objects.requireNonNull(text);
    }

}
