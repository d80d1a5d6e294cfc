package com.shuyu.textutillib.model;

/**
 * Stand-in for the rich-text library's @user entry: the user that RichEditText inserts as "@name".
 */
public class UserModel {
    private String user_name;
    private String user_id;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
