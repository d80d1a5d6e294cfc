/*
 * Bundles a Comment with its list position, an integer type and an optional creation time; all are
 * set once in a constructor and only read afterwards.
 */
package com.android.braterix.model;

import com.braterix.library.model.cjg.Comment;

/**
 * 内容评论
 */
public class CommentEvent {

    private Comment comment;
    private int position;
    private int type;
    private long createTime;

    public CommentEvent(int type, Comment comment, int position, long createTime) {
        this.comment = comment;
        this.position = position;
        this.type = type;
        this.createTime = createTime;
    }

    /**
     * Leaves createTime at the Java default of 0, so getCreateTime returns 0 for events built this
     * way.
     */
    public CommentEvent(int type, Comment comment, int position) {
        this.comment = comment;
        this.position = position;
        this.type = type;
    }

    public Comment getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }
}
