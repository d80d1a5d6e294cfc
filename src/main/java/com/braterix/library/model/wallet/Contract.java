/*
 * Gson model for one entry in ContractFrom.contracts; fee and quota come as Strings, and isSelect
 * is an unannotated flag that starts false.
 */
package com.braterix.library.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contract {
    @Expose
    @SerializedName("protocol")
    public String protocol;
    @Expose
    @SerializedName("contract_id")
    public long contractId;
    @Expose
    @SerializedName("extract_fee")
    public String extractFee;
    @Expose
    @SerializedName("extract_quota")
    public String extractQuota;

    public boolean isSelect;
}
