/*
 * Wraps a single chosen User, stored as passed (null included) and returned by getUser.
 */
package com.android.braterix.model;

import com.braterix.library.model.User;

/**
 * 选择用户
 */
public class ChoiceUserEvent {

    private User user;

    public ChoiceUserEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
