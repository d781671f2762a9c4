package com.cyvatec.utils;

/** EventBus message: the count of moving vehicles. */
public class MessageOnlineCount {
    private final int value;

    public MessageOnlineCount(int value) {
        this.value = value;
    }

    public int getEventAllValue() {
        return value;
    }
}
