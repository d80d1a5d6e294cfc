/*
 * Declares the single start() method that presenters implement.
 */
package com.android.braterix;

public interface BasePresenter {
    void start();
}
