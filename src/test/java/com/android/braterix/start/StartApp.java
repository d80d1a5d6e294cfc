package com.android.braterix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braterix.standin.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in Robolectric, the way a person starts it on a phone, with the backend
 * stand-in serving a data folder. It is the host's part only; the README gives the command.
 *
 * System properties (all optional):
 * start.data      the stand-in's data folder (stubs/backend/data)
 * start.out       where each step's screen (NN-step.png) and visible texts (NN-step.txt) go (target/start)
 * start.activity  an activity of the manifest by class name, instead of the launcher
 * start.extras    its intent extras, "key=value" separated by ';'; "key=int:5", "key=long:5" and
 *                 "key=boolean:true" give typed values
 * start.steps     steps separated by ';': "tap:id_name", "type:id_name=text", "row:list_id=n",
 *                 "drag:id_name=x0,y0,x1,y1" (fractions of the view), "hold:id_name", "hold:list_id=n",
 *                 "text:shown text" (taps it or its nearest ancestor that takes a click), "wait:ms", "back";
 *                 an id names the view of that id that is shown on the screen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    /** The intents of the activities that were started for a result. */
    private final Map<Activity, Intent> mForResult = new HashMap<>();
    private final List<ActivityManager.RunningServiceInfo> mServices = new ArrayList<>();
    private File mOut;
    private int mStep = 0;

    @Test
    public void run() throws Exception {
        StandIn standIn = StandIn.start(new File(System.getProperty("start.data", "stubs/backend/data")));
        try {
            mOut = new File(System.getProperty("start.out", "target/start"));
            mOut.mkdirs();
            // as on a phone, the services that the app binds are created and bound (for the start only)
            System.setProperty("robolectric.bindRealServices", "true");
            // what the phone's system does: the sticky broadcast of the network that is up
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            open(launchIntent());
            settle(1000);
            write("start");
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    step(step.trim());
                    write(step.trim());
                }
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
            standIn.shutdown();
        }
    }

    private Intent launchIntent() {
        String activity = System.getProperty("start.activity");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (activity == null || activity.isEmpty()) {
            return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        Intent intent = new Intent().setComponent(new ComponentName(pkg, activity));
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq <= 0) continue;
            String key = extra.substring(0, eq).trim();
            String value = extra.substring(eq + 1);
            if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("long:")) intent.putExtra(key, Long.parseLong(value.substring(5)));
            else if (value.startsWith("boolean:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(8)));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        mStack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void step(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.substring(arg.indexOf('=') + 1);
        View view = verb.equals("wait") || verb.equals("back") ? null : verb.equals("text") ? findText(arg) : find(name);
        switch (verb) {
            case "tap":
            case "text":
                view.performClick();
                break;
            case "type":
                ((TextView) view).setText(value);
                break;
            case "row":
                int n = Integer.parseInt(value);
                if (view instanceof AdapterView) ((AdapterView<?>) view).performItemClick(row(view, n), n, ((AdapterView<?>) view).getItemIdAtPosition(n));
                else row(view, n).performClick();
                break;
            case "drag":
                String[] f = value.split(",");
                touch(view, Float.parseFloat(f[0]) * view.getWidth(), Float.parseFloat(f[1]) * view.getHeight(),
                        Float.parseFloat(f[2]) * view.getWidth(), Float.parseFloat(f[3]) * view.getHeight(), 0);
                break;
            case "hold":
                // a long press in the middle of the view, or of row n's view that takes one (a room's message)
                View on = arg.contains("=") ? holdable(row(view, Integer.parseInt(value))) : view;
                int[] at = new int[2], of = new int[2];
                view.getLocationInWindow(at);
                on.getLocationInWindow(of);
                float x = of[0] - at[0] + on.getWidth() / 2f, y = of[1] - at[1] + on.getHeight() / 2f;
                touch(view, x, y, x, y, ViewConfiguration.getLongPressTimeout() + 100);
                break;
            case "wait":
                break;
            case "back":
                current().onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(verb.equals("wait") ? Long.parseLong(arg) : 1000);
    }

    /** Row n of a list (a RecyclerView or AdapterView), scrolled into view. */
    private View row(View list, int n) {
        if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(n);
        else if (list instanceof AbsListView) ((AbsListView) list).setSelection(n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (list instanceof RecyclerView) return ((RecyclerView) list).getLayoutManager().findViewByPosition(n);
        return ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
    }

    /** The first shown view of the row that takes a long press, or else the row. */
    private static View holdable(View row) {
        if (row.isLongClickable() || !(row instanceof ViewGroup)) return row;
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View view = holdable(((ViewGroup) row).getChildAt(i));
            if (view.isShown() && view.isLongClickable()) return view;
        }
        return row;
    }

    /** A finger on the view (its pixels): down at x0, y0, held for the given time, moved to x1, y1 in ten steps, up. */
    private static void touch(View view, float x0, float y0, float x1, float y1, long hold) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Lets the app run for the given time: the main looper's clock moves on while answers of the
     * stand-in arrive on their threads; activities that the app starts are opened, finished ones
     * closed (their result handed to the activity that started them for one), and the services
     * that it binds are listed as running.
     */
    private void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() throws ClassNotFoundException {
        IntentForResult started;
        while ((started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            Intent next = started.intent;
            if (next.getComponent() == null) continue;
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (ActivityController<? extends Activity> c : mStack) {
                    if (c.get().getClass().getName().equals(next.getComponent().getClassName())) {
                        c.newIntent(next);
                        next = null;
                        break;
                    }
                }
                if (next == null) continue;
            }
            open(next);
            if (started.requestCode >= 0) mForResult.put(current(), next);
        }
        // an activity that finished under the top one is gone, as on a phone (the guide under the main screen)
        for (ActivityController<? extends Activity> c : new ArrayList<>(mStack)) {
            if (c != mStack.peek() && c.get().isFinishing()) mStack.remove(c.pause().stop().destroy());
        }
        while (mStack.size() > 1 && current().isFinishing()) {
            Activity done = mStack.pop().pause().stop().destroy().get();
            Intent request = mForResult.remove(done);
            if (request != null) shadowOf(current()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            mStack.peek().resume();
        }
        // a service that the app binds runs and, as on a phone, is listed among the running ones
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = service.getComponent();
            mServices.add(running);
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(mServices);
        }
    }

    private Activity current() {
        return mStack.peek().get();
    }

    /** The view of that id that is shown on the screen (not a hidden tab's, nor a pager's page off it), top window first. */
    private View find(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        for (View root : roots()) {
            View view = onScreen(root, v -> v.getId() == id);
            if (view != null) return view;
        }
        throw new IllegalArgumentException("no view shown with id " + idName);
    }

    /** The shown view on the screen whose text is exactly that, or its nearest ancestor that takes a click. */
    private View findText(String text) {
        for (View root : roots()) {
            View view = onScreen(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
            while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view != null) return view;
        }
        throw new IllegalArgumentException("no view shown with text " + text);
    }

    private static View onScreen(View view, Predicate<View> match) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The windows on the screen, top first: a showing popup, the showing dialogs, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) roots.add(popup.getContentView().getRootView());
        // each show of a dialog is listed, the latest last
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View dialog = dialogs.get(i).getWindow().getDecorView();
            // a dialog of an activity under the top one is hidden behind it
            Activity owner = dialogs.get(i).getOwnerActivity();
            if (dialogs.get(i).isShowing() && (owner == null || owner == current()) && !roots.contains(dialog)) roots.add(dialog);
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    private void write(String step) throws IOException {
        String name = String.format("%02d-%s", mStep++, step.replaceAll("[^A-Za-z0-9_]+", "_"));
        DisplayMetrics metrics = current().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = roots();
        StringBuilder texts = new StringBuilder(current().getClass().getName()).append('\n');
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            // a dialog or popup stands in the middle of the screen
            int save = canvas.save();
            if (root != current().getWindow().getDecorView()) {
                canvas.translate((metrics.widthPixels - root.getWidth()) / 2f, (metrics.heightPixels - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restoreToCount(save);
            texts(root, texts);
        }
        try (FileOutputStream png = new FileOutputStream(new File(mOut, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(mOut, name + ".txt"), "UTF-8")) {
            txt.print(texts);
        }
        System.out.println(name + ": " + texts.toString().replace('\n', '|'));
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
