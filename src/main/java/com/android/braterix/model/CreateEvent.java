/*
 * Carries one integer code set at construction, returned by getCode.
 */
package com.android.braterix.model;

/**
 * 创建存储
 */
public class CreateEvent {

    private int code;

    public CreateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
