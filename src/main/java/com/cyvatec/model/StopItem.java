/*
 * Holds one stop, or park, and one event for display: park start, end, duration, altitude and
 * angle, the stop coordinates, and the event's coordinates, description, altitude, angle, speed
 * and tracker time. Coordinates are doubles, while every other value is a String passed through
 * unchanged. Each field has a public getter and setter, and none of them does any checks.
 */
package com.cyvatec.model;

public class StopItem {
    /**
     * Park times and duration are Strings, so any ordering or arithmetic needs parsing by the
     * caller.
     */
    String parkStart;
    String parkEnd;
    String parkDuration;

    public double getStoplat() {
        return stoplat;
    }

    public void setStoplat(double stoplat) {
        this.stoplat = stoplat;
    }

    public double getStoplng() {
        return stoplng;
    }

    public void setStoplng(double stoplng) {
        this.stoplng = stoplng;
    }

    /**
     * These default to 0.0 until set, so an unset position cannot be told apart from a real 0,0
     * point.
     */
    double stoplat;
    double stoplng;

    public double getEventlat() {
        return eventlat;
    }

    public void setEventlat(double eventlat) {
        this.eventlat = eventlat;
    }

    public double getEventlng() {
        return eventlng;
    }

    public void setEventlng(double eventlng) {
        this.eventlng = eventlng;
    }

    /**
     * Event coordinates are separate from the stop coordinates; setting one pair leaves the other
     * unchanged.
     */
    double eventlat;
    double eventlng;


    public String getParkAltitude() {
        return parkAltitude;
    }

    public void setParkAltitude(String parkAltitude) {
        this.parkAltitude = parkAltitude;
    }

    public String getParkAngle() {
        return parkAngle;
    }

    public void setParkAngle(String parkAngle) {
        this.parkAngle = parkAngle;
    }

    String parkAltitude;
    String parkAngle;

    public String getParkStart() {
        return parkStart;
    }

    public void setParkStart(String parkStart) {
        this.parkStart = parkStart;
    }

    public String getParkEnd() {
        return parkEnd;
    }

    public void setParkEnd(String parkEnd) {
        this.parkEnd = parkEnd;
    }

    public String getParkDuration() {
        return parkDuration;
    }

    public void setParkDuration(String parkDuration) {
        this.parkDuration = parkDuration;
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    public String getEvent_altitude() {
        return event_altitude;
    }

    public void setEvent_altitude(String event_altitude) {
        this.event_altitude = event_altitude;
    }

    String event_desc;

    public String getEvent_angle() {
        return event_angle;
    }

    public void setEvent_angle(String event_angle) {
        this.event_angle = event_angle;
    }

    public String getEvent_speed() {
        return event_speed;
    }

    public void setEvent_speed(String event_speed) {
        this.event_speed = event_speed;
    }

    String event_altitude;
    String event_angle;
    /**
     * event_speed is a String here, so callers must parse it before comparing speeds.
     */
    String event_speed;

    public String getEvent_dt_tracker() {
        return event_dt_tracker;
    }

    public void setEvent_dt_tracker(String event_dt_tracker) {
        this.event_dt_tracker = event_dt_tracker;
    }

    /**
     * The tracker time is kept as the raw String.
     */
    String event_dt_tracker;

}
