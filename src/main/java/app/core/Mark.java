package app.core;

/**
 * Where an event or an error stands in the input.
 */
public record Mark(String name, int line, int column) {
    @Override
    public String toString() {
        return "in \"" + name + "\", line " + line + ", column " + column;
    }
}
