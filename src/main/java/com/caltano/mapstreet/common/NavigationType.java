package com.caltano.mapstreet.common;

/** Route modes; getInt() is the number stored as "routeType" (0 is DRIVE). */
public enum NavigationType {
    DRIVE(0), BUS(1), WALK(2), BIKE(3);

    private final int value;

    NavigationType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
