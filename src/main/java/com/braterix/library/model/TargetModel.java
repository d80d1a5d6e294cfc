/*
 * Pairs a target type with a target id, filled either from JSON or from text shaped type:id.
 */
package com.braterix.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TargetModel {
    @Expose
    @SerializedName("target_type")
    public int type;


    @Expose
    @SerializedName("target_id")
    public long targetId;

    public TargetModel(Integer type, Long targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    static public TargetModel getTarget(String target) {
        try {
            String[] values = target.split(":");
            // Example: "3:42" gives type 3 and id 42; "1:2:3" ignores the third part; text without
            // a colon returns null.
            if (values == null || values.length < 2)
                return null;

            return new TargetModel(Integer.valueOf(values[0]), Long.valueOf(values[1]));
        } catch (Exception ex) {
            // Null input, non-numeric parts or numbers out of range all end here as null.
            return null;
        }
    }
}
