/*
 * Turns taps and long presses on spans of one chosen class inside a TextView into Handler
 * messages; other touches get LinkMovementMethod's default handling. The down position is kept in
 * fields and compared on the up event. If the finger moved less than 10 pixels on both axes, the
 * point is mapped to a character offset and spans there are looked up. A hit selects the first
 * span's text and posts a MessageSpan with what 200 for a tap or 201 for a press of at least 500
 * ms.
 */
package com.android.braterix.adapter.live;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodExt extends LinkMovementMethod {
    /**
     * Hold the latest down and up positions in view pixels; one instance can serve several
     * TextViews, so these always refer to the last touch on any of them.
     */
    private int x1;
    private int x2;
    private int y1;
    private int y2;
    private Handler handler = null;
    private Class spanClass = null;

    public LinkMovementMethodExt(Handler handler, Class spanClass) {
        this.handler = handler;
        this.spanClass = spanClass;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x1 = (int) event.getX();
                y1 = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:

                x2 = (int) event.getX();

                y2 = (int) event.getY();

                // Example: down at (100, 40) and up at (108, 52) gives dx 8 and dy 12, so the
                // touch counts as a drag and no message is sent.
                if (Math.abs(x1 - x2) >= 10 || Math.abs(y1 - y2) >= 10) {
                    break;
                }

                // getLineForVertical and getOffsetForHorizontal work in layout coordinates, so
                // padding is removed and scroll added.
                x2 -= widget.getTotalPaddingLeft();
                y2 -= widget.getTotalPaddingTop();
                x2 += widget.getScrollX();
                y2 += widget.getScrollY();
                //长按
                boolean longClick = false;
                // Press length in milliseconds from the event timestamps.
                long timeout = event.getEventTime() - event.getDownTime();
                if (timeout >= 500) {
                    longClick = true;
                }

                Layout layout = widget.getLayout();

                int line = layout.getLineForVertical(y2);
                int off = layout.getOffsetForHorizontal(line, x2);

                Object[] obj = buffer.getSpans(off, off, spanClass);
                if (obj.length != 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(obj[0]),
                            buffer.getSpanEnd(obj[0]));
                    MessageSpan span = new MessageSpan();
                    span.setObj(obj);
                    span.setView(widget);
                    Message message = handler.obtainMessage();
                    message.obj = span;
                    message.what = longClick ? 201 : 200;
                    message.sendToTarget();
                    // Consuming the up event keeps the superclass from also handling the span.
                    return true;
                }
                break;

        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * obj carries the whole array returned by getSpans, not a single span; view is the TextView
     * that was touched.
     */
    public class MessageSpan {
        private Object obj;
        private TextView view;

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

        public TextView getView() {
            return view;
        }

        public void setView(TextView view) {
            this.view = view;
        }
    }
}
