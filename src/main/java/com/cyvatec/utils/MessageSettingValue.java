package com.cyvatec.utils;

/** EventBus message: a setting changed; 0 is the language. */
public class MessageSettingValue {
    private final int value;

    public MessageSettingValue(int value) {
        this.value = value;
    }

    public int getEventSettingValue() {
        return value;
    }
}
