package com.android.braterix.user.wallet;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.training.CourseStandIn;
import com.braterix.standin.StandIn;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;

import org.robolectric.shadows.ShadowToast;

/**
 * The backend stand-in on a copy of src/test/resources/wallet, for the wallet tests (the taps and
 * waits are CourseStandIn's).
 */
public class WalletStandIn extends CourseStandIn {

    public WalletStandIn(File folder) throws Exception {
        super(folder, "src/test/resources/wallet");
    }

    /** Lets the answers arrive until the path was asked the given number of times (or about 5 s pass). */
    public StandIn.Request await(String path, int times) throws InterruptedException {
        for (int i = 0; i < 100 && count(path) < times; i++) settle();
        for (int i = 0; i < 5; i++) settle();
        return last(path);
    }

    /** Lets the answers arrive until the list has data (its empty view may be row 0 until then). */
    public static void awaitRows(RecyclerView list) throws Exception {
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** Lets the answers arrive until the given toast was shown (a screen of another test may show one after it). */
    public static void awaitToast(String text) throws Exception {
        for (int i = 0; i < 200 && !ShadowToast.showedToast(text); i++) settle();
        assertTrue(ShadowToast.showedToast(text));
    }

    public int count(String path) {
        int count = 0;
        for (StandIn.Request request : standIn.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }

    /** The text of a view in a list's row. */
    public static String rowText(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }
}
