package com.cyvatec.utils;

/** EventBus message: the JSON of a trip history. */
public class MessageHistoryInfo {
    private final String value;

    public MessageHistoryInfo(String value) {
        this.value = value;
    }

    public String getEventAllHistory() {
        return value;
    }
}
