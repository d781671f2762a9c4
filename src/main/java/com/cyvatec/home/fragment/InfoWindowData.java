/*
 * Mutable carrier of the text for a marker's info window, attached as the marker's tag. Each
 * detail is already-formatted text, and value picks the layout. lat and lng have setters but no
 * getters, and the info window does not read them.
 */
package com.cyvatec.home.fragment;

/**
 * What a marker's info window shows. value 0: a point (stop or event) with its details; value 1: a
 * route summary or a playback step.
 */
public class InfoWindowData {

    /**
     * Shown in bold as the first line.
     */
    private String object;
    private String eventname;
    /**
     * Left out of the window when value is 1.
     */
    private String position;
    private String altitude;
    private String angle;
    private String speed;
    private String time;
    private String start;
    private String endDate;
    private String duration;
    private String move;
    private String odometer;
    private String distance;
    private double lat;
    private double lng;
    /**
     * Stays 0, the point layout, if never set; only 1 hides the position line.
     */
    private int value;

    /**
     * Any string left null or empty is left out of the window, not shown as a blank row.
     */
    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
