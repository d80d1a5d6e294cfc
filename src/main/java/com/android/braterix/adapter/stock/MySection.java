/*
 * Section entry for MultiSpaceAdapter: headers carry a title and a divider flag, while Integer
 * item entries leave the flag at its default 0.
 */
package com.android.braterix.adapter.stock;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<Integer> {

    private int mShowLine;

    public MySection(boolean isHeader, String header, int isShow) {
        super(isHeader, header);
        this.mShowLine = isShow;
    }

    public MySection(Integer integer) {
        super(integer);
    }

    public int getShowLine() {
        return mShowLine;
    }
}
