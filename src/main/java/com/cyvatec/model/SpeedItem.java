package com.cyvatec.model;

/** A speed at a time along a route. */
public class SpeedItem {

    private String date;
    private int speed;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
