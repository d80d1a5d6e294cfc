package com.android.braterix.model;

/**
 * 目录和评价事件: type 0 jumps the reader to page, type 1 reports an appraisal made on the comment
 * screen (page 1 an egg, any other a flower).
 */
public class CatalogueEvent {

    private int type;
    private int page;

    public CatalogueEvent(int type, int page) {
        this.type = type;
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public int getPage() {
        return page;
    }
}
