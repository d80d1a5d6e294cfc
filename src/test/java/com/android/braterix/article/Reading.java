package com.android.braterix.article;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.information.DetailsActivity;
import com.braterix.standin.StandIn;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * For the tests of the reading part: the backend stand-in on this part's data
 * (src/test/resources/read), waits for its answers, taps on list rows and the requests it got.
 */
public final class Reading {

    public static StandIn start() throws IOException {
        return StandIn.start(new File("src/test/resources/read"));
    }

    /** Runs the main looper until the condition holds, at most about 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the list out and taps the row at the position, or its child view with the id. */
    public static void tap(RecyclerView list, int position, int childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** The last request on the path. */
    public static StandIn.Request last(StandIn standIn, String path) {
        StandIn.Request found = null;
        for (StandIn.Request request : standIn.requests()) {
            if (request.path.equals(path)) found = request;
        }
        return found;
    }

    /** How many requests the stand-in got on the path. */
    public static int count(StandIn standIn, String path) {
        int count = 0;
        for (StandIn.Request request : standIn.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }

    /** Shows the fragment alone in a plain screen of the app. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }
}
