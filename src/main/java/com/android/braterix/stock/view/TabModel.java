/*
 * Holds a tab's title and checked flag, which TabLayout reads and toggles.
 */
package com.android.braterix.stock.view;

public class TabModel {
    public String title;
    public boolean isChecked;
    public TabModel(String title,boolean isChecked){
        this.title=title;
        this.isChecked=isChecked;
    }
}
