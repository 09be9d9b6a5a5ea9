package app.core;

import java.util.Timer;
import java.util.TimerTask;

public final class Scheduler {
    /**
     * A daemon thread shared by every task, so pending tasks never keep the JVM alive at exit.
     */
    private static final Timer timer = new Timer("Scheduler", true);

    /**
     * Runs the task once after the delay, on a background thread.
     */
    public static void schedule(Runnable task, long millis) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A task that throws here stops the shared timer for all later schedule calls.
                task.run();
            }
        }, millis);
    }
}
