/*
 * Pairs a speed name String with an int value; both stay null and 0 until their setters run.
 */
package com.cyvatec.model;

public class SpeedValue {
    String speedName;

    public String getSpeedName() {
        return speedName;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    int value;
}
