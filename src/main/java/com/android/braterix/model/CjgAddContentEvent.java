/*
 * Carries one integer code, fixed at construction and returned by getCode.
 */
package com.android.braterix.model;

/**
 * 添加动态
 */
public class CjgAddContentEvent {

    private int code;

    public CjgAddContentEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
