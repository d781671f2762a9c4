package com.cyvatec.utils;

/** EventBus message: the JSON array of the account's vehicles and positions. */
public class MessageVehicleInfo {
    private final String value;

    public MessageVehicleInfo(String value) {
        this.value = value;
    }

    public String getEventAllHistory() {
        return value;
    }
}
