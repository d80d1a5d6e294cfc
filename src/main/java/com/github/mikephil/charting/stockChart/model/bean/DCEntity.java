/*
 * Computes, for each bar of a K-line list, the highest and lowest close over a trailing window of
 * N bars and the midpoint of the two. The three results are kept in parallel lists with one entry
 * per input bar. The constructor fills them once, and the getters hand back the stored lists.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class DCEntity {
    private ArrayList<Float> UPPERs = new ArrayList<Float>(); //上轨
    private ArrayList<Float> LOWERs = new ArrayList<Float>(); //下轨
    private ArrayList<Float> MIDs = new ArrayList<Float>(); //中轨

    public DCEntity(ArrayList<KLineDataModel> list, int N) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The window runs from bar i-N+1 to bar i, so it is shorter near the start; with
                // N=20 and i=3 it covers bars 0..3.
                float[] qjz = getUpperLowerClose(i - N + 1, i, list);
                float upper = qjz[0];
                float lower = qjz[1];
                UPPERs.add(upper);
                LOWERs.add(lower);
                MIDs.add((upper + lower) / 2);
            }
        }
    }

    /**
     * Returns {max close, min close} over start..end, with start clamped to 0 and end inclusive.
     * Both values are seeded from the window's first close.
     */
    private float[] getUpperLowerClose(Integer start, Integer end, ArrayList<KLineDataModel> list) {
        if (start < 0)
            start = 0;
        float[] upperLoweClose = new float[2];
        float upper = (float) list.get(start).getClose();
        float lower = upper;
        for (int i = start; i <= end; i++) {
            float current = (float) list.get(i).getClose();
            if (current > upper)
                upper = current;
            if (current < lower)
                lower = current;
        }
        upperLoweClose[0] = upper;
        upperLoweClose[1] = lower;
        return upperLoweClose;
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
