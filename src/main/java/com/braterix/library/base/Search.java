/*
 * Holds one saved search: its text and a creation time kept as text in whatever format the caller
 * sets.
 */
package com.braterix.library.base;

/**
 * 搜索记录, stored by SearchDao.
 */
public class Search {

    /**
     * Null until SearchDao inserts the row and writes back its new id.
     */
    private Long id;
    private String content;
    private String createdAt;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
