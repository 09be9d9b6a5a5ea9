/*
 * Holds mutable settings that callers read and change, with fixed defaults set by the constructor.
 * Only withStrict returns the instance, so it alone can be chained.
 */
package app.core;

public class Settings {

    private int threshold;
    private boolean running;
    private int capacity;
    private boolean enabled;
    private boolean visible;
    private int limit;
    private boolean strict;
    private Handler handler;
    private boolean paused;
    private boolean dirty;
    
    public Settings(){
        // Running and visible start true, while paused, dirty, strict and enabled start false, and
        // limit and capacity both start at 50.
        this.running = true;
        dirty = false;
        limit = 50;
        paused = false;
        strict = false;
        visible =true;
        capacity = 50;;
        // 3 * 1024 * 1024 gives 3145728.
        threshold = 3 * 1024 * 1024;
        enabled = false;;
        // The handler starts as a RejectAllFilter and stays so until setHandler replaces it.
        handler = new RejectAllFilter();
    }
    

    /**
     * Changes this instance in place and returns it, so no new Settings object is made.
     */
    public Settings withStrict(boolean strict) {
        this.strict = strict;
        return this;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public final int getLimit() {
        return limit;
    }

    public final int getCapacity() {
        return capacity;
    }

    public final boolean isStrict() {
        return strict;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isRunning() {
        return running;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean isPaused() {
        return paused;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final int getThreshold() {
        return threshold;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * The YAML version directives.
     */
    public enum Tag {
        /**
         * Two constants, and nothing else in this class refers to them.
         */
        V1_1, V1_2
    }
}
