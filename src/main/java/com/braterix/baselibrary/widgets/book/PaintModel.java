package com.braterix.baselibrary.widgets.book;

import java.util.ArrayList;

/**
 * One laid-out page: its lines, and mType 0 for a catalogue page or 1 for a content page.
 */
public class PaintModel {
    public ArrayList<PaintText> mLineList;
    public int mType;
}
