/*
 * Results of the page factory's page turns; BaseReadViewImg acts on LOAD_SUCCESS and the two
 * no-page values.
 */
package com.braterix.baselibrary.widgets.book;

public enum BookStatus {
	NO_PRE_PAGE, NO_NEXT_PAGE, PRE_CHAPTER_LOAD_FAILURE, NEXT_CHAPTER_LOAD_FAILURE, LOAD_SUCCESS
}
