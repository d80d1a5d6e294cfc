package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library's SectionEntity (not served by the
 * registry): a row of a sectioned list, either a section header with its title or a content row
 * holding its item.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
