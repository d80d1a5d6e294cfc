/*
 * Holds a maintenance flag and two base URLs, and converts itself to and from JSON with a fresh
 * default Gson, which ignores @Expose so every field is read and written.
 */
package com.braterix.library.model.stock;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockConfig {
    @SerializedName("maintain")
    @Expose
    public boolean maintain; //是否需要更新 true 维护状态
    @SerializedName("api_url")
    @Expose
    public String apiUrl;
    @SerializedName("hq_url")
    @Expose
    public String hqUrl;

    public StockConfig(boolean maintain, String apiUrl, String hqUrl) {
        this.maintain = maintain;
        this.apiUrl = apiUrl;
        this.hqUrl = hqUrl;
    }

    /**
     * Returns null when the text is malformed and, by Gson's rules, also when it is null or empty,
     * so callers must null-check the result.
     */
    public static StockConfig getConfig(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, StockConfig.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Writes the annotated keys such as maintain and api_url, which getConfig reads back; default
     * Gson omits null URLs from the output.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
