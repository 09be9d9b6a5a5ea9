/*
 * Immutable record wrapping one boolean, with a factory for each value and a getter.
 */
package app.core;

public record BoolFlag(boolean value) {

    public static BoolFlag ofTrue() {
        return new BoolFlag(true);
    }

    public static BoolFlag ofFalse() {
        return new BoolFlag(false);
    }

    public boolean getValue() {
        return this.value;
    }
}
