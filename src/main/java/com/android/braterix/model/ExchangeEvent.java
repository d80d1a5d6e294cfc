/*
 * Carries one boolean exchange flag, fixed at construction and returned by getExchange.
 */
package com.android.braterix.model;

/**
 * 更新持仓
 */
public class ExchangeEvent {

    private boolean isExchange;

    public ExchangeEvent(boolean isExchange) {
        this.isExchange = isExchange;
    }

    public boolean getExchange() {
        return isExchange;
    }
}
