/*
 * Holds one pair of user ids together with its own row id.
 */
package com.braterix.library.base;

/**
 * 屏蔽的用户: userId hides shieldingUserId; stored by UserShieldingDao.
 */
public class UserShielding {

    /**
     * Null until UserShieldingDao inserts the row; both user ids are primitives, so an unset one
     * is stored as 0.
     */
    private Long id;
    private long userId;
    private long shieldingUserId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getShieldingUserId() {
        return shieldingUserId;
    }

    public void setShieldingUserId(long shieldingUserId) {
        this.shieldingUserId = shieldingUserId;
    }
}
