package com.cyvatec.utils;

/** EventBus message: the comma-separated IMEIs chosen for a report. */
public class MessageEventPetId {
    private final String value;

    public MessageEventPetId(String value) {
        this.value = value;
    }

    public String getEventId() {
        return value;
    }
}
