package app.core;

/**
 * What a rule does when it applies.
 */
public enum Action {
    /**
     * These two constants are the only outcomes a rule can have.
     */
    ALLOW, DISALLOW
}
