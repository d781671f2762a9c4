/*
 * Holds a zone name and time through accessors, plus public status and message fields that have no
 * getters or setters.
 */
package com.cyvatec.model;

public class TimeZoneItem {
    String zoneName;
    String zoneTime;

    public int status;
    public String message;

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneTime() {
        return zoneTime;
    }

    public void setZoneTime(String zoneTime) {
        this.zoneTime = zoneTime;
    }

}
