package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker library's custom header hook: gets the inflated header layout so the
 * caller can bind its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
