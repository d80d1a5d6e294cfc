/*
 * Holds one scanner Result, set at construction and exposed only through getResult.
 */
package com.android.braterix.authentication;

import com.shouzhong.scanner.Result;

public class CardScanEvent {
    private Result mResult;

    public CardScanEvent(Result mResult) {
        this.mResult = mResult;
    }

    public Result getResult() {
        return mResult;
    }
}
