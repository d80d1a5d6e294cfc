package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class SKDJEntity {
    private ArrayList<Float> Ks = new ArrayList<>(); //K
    private ArrayList<Float> Ds = new ArrayList<>(); //D

    /**
     * Slow KDJ: the raw stochastic (CLOSE - lowest low) / (highest high - lowest low) * 100 over
     * the last N bars (0 where high and low meet) is smoothed twice by EMA(X, M1) =
     * (2 * X + (M1 - 1) * previous) / (M1 + 1), starting at the first value, into RSV and then K;
     * D is the mean of the last M2 K values (fewer at the start).
     */
    public SKDJEntity(ArrayList<KLineDataModel> list, int N, int M1, int M2) {
        if (null != list && list.size() > 0) {
            float rsv = 0;
            float k = 0;
            for (int i = 0; i < list.size(); i++) {
                int start = i - N + 1 < 0 ? 0 : i - N + 1;
                float high = (float) list.get(start).getHigh();
                float low = (float) list.get(start).getLow();
                for (int j = start; j <= i; j++) {
                    high = Math.max(high, (float) list.get(j).getHigh());
                    low = Math.min(low, (float) list.get(j).getLow());
                }
                float raw = high == low ? 0 : ((float) list.get(i).getClose() - low) / (high - low) * 100;
                rsv = i == 0 ? raw : (2 * raw + (M1 - 1) * rsv) / (M1 + 1);
                k = i == 0 ? rsv : (2 * rsv + (M1 - 1) * k) / (M1 + 1);
                Ks.add(k);
                int from = i - M2 + 1 < 0 ? 0 : i - M2 + 1;
                float sum = 0;
                for (int j = from; j <= i; j++) {
                    sum += Ks.get(j);
                }
                Ds.add(sum / (i - from + 1));
            }
        }
    }

    public ArrayList<Float> getK() {
        return Ks;
    }

    public ArrayList<Float> getD() {
        return Ds;
    }
}
