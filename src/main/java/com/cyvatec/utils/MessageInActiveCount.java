package com.cyvatec.utils;

/** EventBus message: the count of inactive vehicles. */
public class MessageInActiveCount {
    private final int value;

    public MessageInActiveCount(int value) {
        this.value = value;
    }

    public int getEventAllValue() {
        return value;
    }
}
