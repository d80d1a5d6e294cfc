package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class KDJEntity {
    private ArrayList<Float> Ks = new ArrayList<>(); //K
    private ArrayList<Float> Ds = new ArrayList<>(); //D
    private ArrayList<Float> Js = new ArrayList<>(); //J

    /**
     * RSV = (CLOSE - lowest low) / (highest high - lowest low) * 100 over the last N bars (fewer
     * at the start; 0 where high and low meet). K = ((M1 - 1) * previous K + RSV) / M1 and
     * D = ((M2 - 1) * previous D + K) / M2, both starting from 50; J = 3 * K - 2 * D.
     */
    public KDJEntity(ArrayList<KLineDataModel> list, int N, int M1, int M2) {
        if (null != list && list.size() > 0) {
            float k = 50;
            float d = 50;
            for (int i = 0; i < list.size(); i++) {
                float rsv = getRSV(i - N + 1, i, list);
                k = ((M1 - 1) * k + rsv) / M1;
                d = ((M2 - 1) * d + k) / M2;
                Ks.add(k);
                Ds.add(d);
                Js.add(3 * k - 2 * d);
            }
        }
    }

    private float getRSV(Integer start, Integer end, ArrayList<KLineDataModel> list) {
        if (start < 0)
            start = 0;
        float high = (float) list.get(start).getHigh();
        float low = (float) list.get(start).getLow();
        for (int i = start; i <= end; i++) {
            high = Math.max(high, (float) list.get(i).getHigh());
            low = Math.min(low, (float) list.get(i).getLow());
        }
        if (high == low) {
            return 0;
        }
        return ((float) list.get(end).getClose() - low) / (high - low) * 100;
    }

    public ArrayList<Float> getK() {
        return Ks;
    }

    public ArrayList<Float> getD() {
        return Ds;
    }

    public ArrayList<Float> getJ() {
        return Js;
    }
}
