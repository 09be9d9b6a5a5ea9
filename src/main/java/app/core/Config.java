package app.core;

import lombok.Getter;

/**
 * The player's settings: the name chosen at login.
 */
public final class Config {
    @Getter
    private String name;

    /**
     * onDone runs on the caller's thread, after the name is stored.
     */
    public void login(String name, Runnable onDone) {
        this.name = name;
        onDone.run();
    }
}
