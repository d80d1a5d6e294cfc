package com.android.braterix.model;

/**
 * 用户信息更新
 */
public class UpdateUserEvent {
}
