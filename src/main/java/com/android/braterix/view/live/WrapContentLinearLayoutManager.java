/*
 * A linear layout manager whose layout pass catches IndexOutOfBoundsException from the framework.
 * It reports the exception to Bugly as a caught exception instead of letting it crash the app.
 * Only the four-argument constructor stores the adapter.
 */
package com.android.braterix.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.adapter.live.MessageAdapter;
import com.tencent.bugly.crashreport.CrashReport;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private MessageAdapter mAdapter;

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout, MessageAdapter adapter) {
        super(context, orientation, reverseLayout);
        mAdapter=adapter;
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The catch covers only IndexOutOfBoundsException. Any other exception still
            // propagates.
            super.onLayoutChildren(recycler, state);

        } catch (IndexOutOfBoundsException e) {
            // The report carries only the original message followed by the literal "Data:" label.
            // The new exception does not include the original stack trace.
            String sTmp="Exception:"+e.getMessage()+"    Data:";
            CrashReport.postCatchedException(new Exception(sTmp));
        }
    }
}
