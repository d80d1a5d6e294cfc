/*
 * Enum of content kinds, each bound to an integer code; every *_COMMENT constant's code is its
 * base kind's code plus 10, e.g. ARTICLE is 2 and ARTICLE_COMMENT is 12.
 */
package com.braterix.library.model;

/**
 * 描述：公共类型，包括话题，观点，视频，书单，珍藏
 */

public enum CommonType {

    ARTICLE(2), ARTICLE_COMMENT(12),
    VIDEO(3), VIDEO_COMMENT(13),
    BOOKS(4), BOOKS_COMMENT(14),
    TREASURES(5), TREASURES_COMMENT(15),
    INTERNAL(6), INTERNAL_COMMENT(16),
    TOPICS(1), TOPICS_COMMENT(11);

    private int type;

    CommonType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are shared across the whole program, so setType changes the code for every
     * user of that constant.
     */
    public void setType(int type) {
        this.type = type;
    }
}
