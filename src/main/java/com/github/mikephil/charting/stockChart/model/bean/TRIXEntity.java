package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class TRIXEntity {
    private ArrayList<Float> TRIXs = new ArrayList<>(); //TRIX
    private ArrayList<Float> MTRIXs; //MATRIX

    /**
     * TR = EMA(EMA(EMA(CLOSE, N), N), N), each EMA(X, N) = (2 * X + (N - 1) * previous) / (N + 1)
     * starting at the first value; TRIX = (TR - previous TR) / previous TR * 100, 0 on the first
     * bar; MATRIX is the mean of the last M TRIX values (fewer at the start).
     */
    public TRIXEntity(ArrayList<KLineDataModel> list, int N, int M) {
        if (null != list && list.size() > 0) {
            float ema1 = (float) list.get(0).getClose();
            float ema2 = ema1;
            float ema3 = ema1;
            for (int i = 0; i < list.size(); i++) {
                float before = ema3;
                ema1 = (2 * (float) list.get(i).getClose() + (N - 1) * ema1) / (N + 1);
                ema2 = (2 * ema1 + (N - 1) * ema2) / (N + 1);
                ema3 = (2 * ema2 + (N - 1) * ema3) / (N + 1);
                TRIXs.add(before == 0 ? 0 : (ema3 - before) / before * 100);
            }
            MTRIXs = OBVEntity.getMa(M, TRIXs);
        }
    }

    public ArrayList<Float> getTRIX() {
        return TRIXs;
    }

    public ArrayList<Float> getMTRIX() {
        return MTRIXs;
    }
}
