/*
 * Derives two smoothed close series, labelled 7 and 30, from a K-line list. Each value blends the
 * current close with the plain average of up to 7 or 30 preceding closes, weighting the close by
 * 2/8 or 2/31. Both lists get one entry per bar and are filled in the constructor.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class EMAEntity {
    private ArrayList<Float> EMA7s = new ArrayList<>(); // EMA7
    private ArrayList<Float> EMA30s = new ArrayList<>(); //EMA30

    public EMAEntity(ArrayList<KLineDataModel> list) {
        if (null != list && list.size() > 0) {
            ArrayList<Float> MA7 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                KLineDataModel current = list.get(i);
                // M counts the preceding bars in the window, which is 0 at i=0; that is why bar 0
                // uses its own close rather than dividing by M.
                int M = i >= 7 ? 7 : i;
                float ma = i == 0 ? (float) current.getClose() : getLineMaClose(i - 7, i - 1, M, list);
                // Example: a close of 10 with a prior average of 8 gives (20+48)/8 = 8.5.
                float ema7 = (float) ((2d * current.getClose() + 6 * ma) / 8);
                int M20 = i >= 30 ? 30 : i;
                float ma20 = i == 0 ? (float) current.getClose() : getLineMaClose(i - 30, i - 1, M20, list);
                // Same blend over up to 30 earlier closes; a close of 10 with a prior average of
                // 10 stays 10.
                float ema30 = (float) ((2d * current.getClose() + 29 * ma20) / 31);
                EMA7s.add(ema7);
                EMA30s.add(ema30);
            }
        }
    }

    /**
     * The start is clamped to 0 and the end is inclusive. N is the divisor passed in, the count
     * of closes summed.
     */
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

    public ArrayList<Float> getEMA7() {
        return EMA7s;
    }

    public ArrayList<Float> getEMA30() {
        return EMA30s;
    }
}
