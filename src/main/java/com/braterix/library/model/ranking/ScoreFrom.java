/*
 * Wraps a score ranking response: the current user's rank and the list of Score rows, null when
 * the key is absent.
 */
package com.braterix.library.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScoreFrom {
    @SerializedName("user_noun")
    @Expose
    public long userNoun;
    @SerializedName("rankings")
    @Expose
    public ArrayList<Score> rankings;
}
