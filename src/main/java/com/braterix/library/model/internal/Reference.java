/*
 * One reference item used in list and order payloads: price kept as text, id, title, image,
 * catalog, creation time as text, summary, order id and purchase flag.
 */
package com.braterix.library.model.internal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reference {


    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("reference_id")
    public long referenceId;
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("img")
    public String img;

    @Expose
    @SerializedName("catalog")
    public String catalog;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("summary")
    public String summary;

    @Expose
    @SerializedName("order_id")
    public String orderId;

    /**
     * Boxed Boolean, so it stays null when is_buy is absent, and unboxing it then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("is_buy")
    public Boolean isBuy;

}
