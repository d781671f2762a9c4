package com.cyvatec.utils;

/** EventBus message: the count of unread alerts. */
public class MessageEventCount {
    private final int value;

    public MessageEventCount(int value) {
        this.value = value;
    }

    public int getEventCount() {
        return value;
    }
}
