package com.cyvatec.utils;

/** EventBus message: the count of all vehicles. */
public class MessageAllCount {
    private final int value;

    public MessageAllCount(int value) {
        this.value = value;
    }

    public int getEventAllValue() {
        return value;
    }
}
