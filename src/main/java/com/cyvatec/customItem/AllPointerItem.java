/*
 * Mutable holder of one vehicle's state, filled through setters and read by the list and map code.
 * Its natural order is by name, ignoring case, so sorting a list of these gives an alphabetical
 * list. The selected flag keeps a picker's tick apart from the server data.
 */
package com.cyvatec.customItem;

/** A vehicle of the account as the lists, maps and pickers show it. */
public class AllPointerItem implements Comparable<AllPointerItem> {

    private String imei;
    private String name;
    /**
     * lat and lng are public as well as having accessors, so callers may write them directly.
     */
    public double lat;
    public double lng;
    private int status;
    private String speed;
    /**
     * speed_value has only a setter; speed holds the text form.
     */
    private int speed_value;
    private String ststr;
    private String odometer;
    private String dt_tracker;
    private int alert_count;
    private int angle;
    private String sim_number;
    private String protocol;
    /**
     * Starts false for each new item.
     */
    private boolean selected;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSpeed_value(int speed_value) {
        this.speed_value = speed_value;
    }

    public String getStstr() {
        return ststr;
    }

    public void setStstr(String ststr) {
        this.ststr = ststr;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getDt_tracker() {
        return dt_tracker;
    }

    public void setDt_tracker(String dt_tracker) {
        this.dt_tracker = dt_tracker;
    }

    public int getAlert_count() {
        return alert_count;
    }

    public void setAlert_count(int alert_count) {
        this.alert_count = alert_count;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String getSim_number() {
        return sim_number;
    }

    public void setSim_number(String sim_number) {
        this.sim_number = sim_number;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Orders by name, ignoring case. */
    @Override
    public int compareTo(AllPointerItem other) {
        // A null name counts as the empty string, so unnamed items sort before every named one
        // instead of throwing. Example: null, "bus" and "Alpha" sort as null, "Alpha", "bus".
        // Names that differ only in case compare as 0, and a stable sort keeps their input order.
        String mine = name == null ? "" : name;
        String theirs = other.name == null ? "" : other.name;
        return mine.compareToIgnoreCase(theirs);
    }
}
