package com.braterix.library.model;

/**
 * 直播回放视频 (api/histroy/get-video); no screen reads its fields yet.
 */
public class LiveVideo {
}
