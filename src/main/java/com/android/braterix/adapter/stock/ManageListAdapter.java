/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package com.android.braterix.adapter.stock;

public class ManageListAdapter {
}
