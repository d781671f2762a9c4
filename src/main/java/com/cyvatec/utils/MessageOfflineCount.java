package com.cyvatec.utils;

/** EventBus message: the count of stopped vehicles. */
public class MessageOfflineCount {
    private final int value;

    public MessageOfflineCount(int value) {
        this.value = value;
    }

    public int getEventAllValue() {
        return value;
    }
}
