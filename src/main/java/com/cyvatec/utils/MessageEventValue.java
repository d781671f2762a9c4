package com.cyvatec.utils;

/** EventBus message: the map page is shown. */
public class MessageEventValue {
    private final int value;

    public MessageEventValue(int value) {
        this.value = value;
    }

    public int getEventValue() {
        return value;
    }
}
