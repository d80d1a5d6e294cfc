/*
 * Maps one exchange entry: an id, a display name and a cn_name, all strings read from their keys.
 */
package com.braterix.library.model.stock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "data": [
 * {
 * "id" : "zb",
 * "name" : "zb.com"
 * }
 * ],
 * "timestamp": 1524128152263
 * }
 */

public class Exchange {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;// zb.com
    /**
     * Null when the response omits cn_name, as the sample does.
     */
    @Expose
    @SerializedName("cn_name")
    public String cnName;
}
