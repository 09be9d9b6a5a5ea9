package app.core;

/**
 * Where a result came from.
 */
public enum ResultOrigin {
    /**
     * Only these two origins exist, so a switch over them needs just these two cases.
     */
    CACHE, NETWORK
}
