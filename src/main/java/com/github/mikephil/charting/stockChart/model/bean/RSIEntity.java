package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class RSIEntity {
    private ArrayList<Float> RSIs = new ArrayList<>(); //RSI

    /**
     * RSI = SMA(MAX(CLOSE - LC, 0), N) / SMA(ABS(CLOSE - LC), N) * 100, LC the previous close and
     * SMA(X, N) = (X + (N - 1) * previous) / N from 0. The first bar has no change and gives 0, as
     * does any bar while the closes have not moved.
     */
    public RSIEntity(ArrayList<KLineDataModel> list, int N) {
        if (null != list && list.size() > 0) {
            float up = 0;
            float all = 0;
            for (int i = 0; i < list.size(); i++) {
                float change = i == 0 ? 0 : (float) (list.get(i).getClose() - list.get(i - 1).getClose());
                up = (Math.max(change, 0) + (N - 1) * up) / N;
                all = (Math.abs(change) + (N - 1) * all) / N;
                RSIs.add(all == 0 ? 0 : up / all * 100);
            }
        }
    }

    public ArrayList<Float> getRSIs() {
        return RSIs;
    }
}
