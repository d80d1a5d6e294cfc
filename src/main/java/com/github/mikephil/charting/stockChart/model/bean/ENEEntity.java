/*
 * Builds an envelope around a trailing N-bar mean of closes. The upper and lower bands scale that
 * mean up and down by the given percentages, and the middle line is their average. Each list holds
 * one value per input bar and is filled in the constructor.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class ENEEntity {

    private ArrayList<Float> UPPERs = new ArrayList<Float>(); //上轨
    private ArrayList<Float> LOWERs = new ArrayList<Float>(); //下轨
    private ArrayList<Float> MIDs = new ArrayList<Float>(); //中轨

    public ENEEntity(ArrayList<KLineDataModel> list, int upper, int lower, int N) {
        if (null != list && list.size() > 0) {
            // Percentages become multipliers; upper=11 gives 1.11 and lower=9 gives 0.91. Float
            // division keeps the fraction.
            float upperF = 1 + Float.valueOf(upper) / 100;
            float lowerF = 1 - Float.valueOf(lower) / 100;
            for (int i = 0; i < list.size(); i++) {
                // The divisor matches the number of closes actually summed, so the first bars
                // average only what exists.
                int M = i >= N ? N : (i + 1);
                float ma = getLineMaClose(i - N + 1, i, M, list);
                float up = upperF * ma;
                float low = lowerF * ma;
                UPPERs.add(up);
                LOWERs.add(low);
                // Both bands scale the same mean, so the middle equals ma*(upperF+lowerF)/2, which
                // is ma only when the two percentages are equal.
                MIDs.add((up + low) / 2);
            }
        }
    }

    private Float getLineMaClose(Integer start, Integer end, Integer N, ArrayList<KLineDataModel> list) {
        if (start < 0)
            start = 0;
        float cloneClose = 0;
        int i;
        for (i = start; i <= end; i++) {
            cloneClose += list.get(i).getClose();
        }
        return cloneClose / N;

    }

    public ArrayList<Float> getUPPER() {
        return UPPERs;
    }

    public ArrayList<Float> getLOWER() {
        return LOWERs;
    }

    public ArrayList<Float> getMID() {
        return MIDs;
    }
}
