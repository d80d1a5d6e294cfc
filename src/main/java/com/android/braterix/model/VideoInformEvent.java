/*
 * Snapshots a Video's url, status and openAt together with a live id at construction.
 */
package com.android.braterix.model;

import com.braterix.library.model.live.Video;

/**
 * 视频播放地址更新事件
 */
public class VideoInformEvent {

    private String url;
    private int status;
    private long openAt;
    private long liveId;

    /**
     * Fields are copied here, so later changes to video are not seen; a null video throws
     * NullPointerException.
     */
    public VideoInformEvent(Video video, long liveId) {
        this.url = video.url;
        this.status = video.status;
        this.openAt = video.openAt;
        this.liveId = liveId;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public long getOpenAt() {
        return openAt;
    }

    public long getLiveId() {
        return liveId;
    }
}
