/*
 * Plain holder for a book's content and catalog strings, handed to PageFactoryImg when a
 * BaseReadViewImg is built.
 */
package com.braterix.baselibrary.widgets.book;

public class Book {
    public String content;
    public String catalog;

    public Book (String content, String catalog) {
        this.content = content;
        this.catalog = catalog;
    }
}
