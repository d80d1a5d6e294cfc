/*
 * Defines a custom permission name string as a nested constant for code references.
 */
package com.android.braterix;

/**
 * 自定义 manifest permissions 常量类
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.android.braterix.permission.JPUSH_MESSAGE";
    }
}
