package com.mapstreet.net.net.event;

/**
 * Posted when a login, config load or login reload ends.
 */
public class AutoLoginEvent {

    private final boolean success;

    public AutoLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
