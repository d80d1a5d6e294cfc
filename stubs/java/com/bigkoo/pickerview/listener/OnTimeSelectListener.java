package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker library's result listener: the chosen date and the view that opened the
 * picker.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
