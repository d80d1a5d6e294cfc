/*
 * Gson model for one record in ExtractsFrom.extracts. Ids are longs and status is an int, while
 * amount, fee, the target address, transaction id, failure reason and both timestamps are Strings,
 * so date parsing and numeric checks fall to callers. Every field carries @Expose and a snake_case
 * JSON name.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Extracts {
    @Expose
    @SerializedName("user_id")
    public long userId;
    @Expose
    @SerializedName("extract_id")
    public long extractId;
    @Expose
    @SerializedName("protocol")
    public String protocol;
    @Expose
    @SerializedName("coin_type")
    public String coinType;
    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("failure_reason")
    public String failureReason;
    @Expose
    @SerializedName("to_address")
    public String toAddress;
    @Expose
    @SerializedName("transaction_id")
    public String transactionId;
    @Expose
    @SerializedName("fee")
    public String fee;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("updated_at")
    public String updatedAt;
}
