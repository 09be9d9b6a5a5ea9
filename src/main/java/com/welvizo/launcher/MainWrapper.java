package com.welvizo.launcher;

import core.Launcher;

/**
 * Точка входа: передаёт аргументы основному классу лаунчера.
 */
public final class MainWrapper {
    /**
     * Arguments pass through unchanged; exceptions from Launcher.main propagate uncaught.
     */
    public static void main(String[] args) { Launcher.main(args); }
}
