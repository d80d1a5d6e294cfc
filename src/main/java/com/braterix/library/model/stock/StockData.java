/*
 * Generic envelope of a data payload and its timestamp, kept as a string even when sent as a
 * number.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.SerializedName;

public class StockData<T> {
    @SerializedName("data")
    public T data;
    @SerializedName("timestamp")
    public String timestamp;
}
