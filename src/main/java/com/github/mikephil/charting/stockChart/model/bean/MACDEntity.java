package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class MACDEntity {
    private ArrayList<Float> DIFs = new ArrayList<>(); //DIF
    private ArrayList<Float> DEAs = new ArrayList<>(); //DEA
    private ArrayList<Float> MACDs = new ArrayList<>(); //MACD

    /**
     * DIF = EMA(CLOSE, S) - EMA(CLOSE, L), DEA = EMA(DIF, M), MACD = 2 * (DIF - DEA), where
     * EMA(X, N) = (2 * X + (N - 1) * previous EMA) / (N + 1) and starts at the first value. So the
     * first bar gives 0 for all three.
     */
    public MACDEntity(ArrayList<KLineDataModel> list, int S, int L, int M) {
        if (null != list && list.size() > 0) {
            float emaS = (float) list.get(0).getClose();
            float emaL = emaS;
            float dea = 0;
            for (int i = 0; i < list.size(); i++) {
                float close = (float) list.get(i).getClose();
                emaS = (2 * close + (S - 1) * emaS) / (S + 1);
                emaL = (2 * close + (L - 1) * emaL) / (L + 1);
                float dif = emaS - emaL;
                dea = (2 * dif + (M - 1) * dea) / (M + 1);
                DIFs.add(dif);
                DEAs.add(dea);
                MACDs.add(2 * (dif - dea));
            }
        }
    }

    public ArrayList<Float> getDIF() {
        return DIFs;
    }

    public ArrayList<Float> getDEA() {
        return DEAs;
    }

    public ArrayList<Float> getMACD() {
        return MACDs;
    }
}
