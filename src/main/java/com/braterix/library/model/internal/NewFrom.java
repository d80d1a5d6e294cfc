/*
 * Pairs one Reference with a list of earlier ones; the single field reads the key references, so
 * that key must hold one object, not an array.
 */
package com.braterix.library.model.internal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewFrom {
    @Expose
    @SerializedName("references")
    public Reference reference;

    @Expose
    @SerializedName("previous")
    public ArrayList<Reference> previous;
}
