/*
 * Movement method that makes ClickableSpans in a TextView fire on touch release. It maps the touch
 * point to a character offset and calls the first span found there.
 */
package com.android.braterix.adapter.home;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomMovementMethod extends BaseMovementMethod {

	/**
	 * Returns a new instance on every call.
	 */
	public static CustomMovementMethod getInstance() {
		return new CustomMovementMethod();
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Moves the touch point from view coordinates into layout coordinates by removing the
			// padding and adding the scroll offset.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
			// Down events are hit-tested, but only an up event fires the span.
			if (link.length != 0 && action == MotionEvent.ACTION_UP) {
				link[0].onClick(widget);
			}
		}

		// Every event is reported as handled, whether or not a span was hit.
		return true;
	}
}
