package com.android.braterix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braterix.standin.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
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
 * start.steps     steps separated by ';': "tap:id_name", "type:id_name=text", "wait:ms", "back"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    private File mOut;
    private int mStep = 0;

    @Test
    public void run() throws Exception {
        StandIn standIn = StandIn.start(new File(System.getProperty("start.data", "stubs/backend/data")));
        try {
            mOut = new File(System.getProperty("start.out", "target/start"));
            mOut.mkdirs();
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
        switch (verb) {
            case "tap":
                find(arg).performClick();
                break;
            case "type":
                ((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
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

    /**
     * Lets the app run for the given time: the main looper's clock moves on while answers of the
     * stand-in arrive on their threads; activities that the app starts are opened, finished ones
     * closed.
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
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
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
        }
        while (mStack.size() > 1 && current().isFinishing()) {
            mStack.pop().pause().stop().destroy();
            mStack.peek().resume();
        }
    }

    private Activity current() {
        return mStack.peek().get();
    }

    private View find(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        throw new IllegalArgumentException("no view shown with id " + idName);
    }

    /** The windows on the screen, top first: a showing popup or dialog, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) roots.add(popup.getContentView().getRootView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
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
