/*
 * Carries a command string and a target id; RELOAD and DESTROY are the command values named here.
 */
package com.android.braterix.model;

/**
 * 广播通知
 */
public class NoticeSocketEvent {

    public final static String RELOAD = "reload";
    public final static String DESTROY = "destroy";

    private String cmd;
    private long targetId;

    /**
     * cmd is kept as given, not checked against RELOAD or DESTROY.
     */
    public NoticeSocketEvent(String cmd, long targetId) {
        this.cmd = cmd;
        this.targetId = targetId;
    }

    public String getCmd() {
        return cmd;
    }

    public long getTargetId() {
        return targetId;
    }
}
