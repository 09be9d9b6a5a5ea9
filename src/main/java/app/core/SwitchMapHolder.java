/*
 * Holds only a public static int guard, which starts at zero.
 */
package app.core;

public class SwitchMapHolder {
    public static int guard;
}
