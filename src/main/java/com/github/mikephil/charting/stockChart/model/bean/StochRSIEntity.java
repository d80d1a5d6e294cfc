package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class StochRSIEntity {
    private ArrayList<Float> RSIs; //RSI
    private ArrayList<Float> StochRSIs = new ArrayList<>(); //StochRSI

    /**
     * StochRSI = (RSI - lowest RSI) / (highest RSI - lowest RSI) * 100 over the last N bars (fewer
     * at the start), with RSI(N) as RSIEntity works it out; 0 where the highest and lowest meet.
     */
    public StochRSIEntity(ArrayList<KLineDataModel> list, int N) {
        RSIs = new RSIEntity(list, N).getRSIs();
        for (int i = 0; i < RSIs.size(); i++) {
            int start = i - N + 1 < 0 ? 0 : i - N + 1;
            float high = RSIs.get(start);
            float low = high;
            for (int j = start; j <= i; j++) {
                high = Math.max(high, RSIs.get(j));
                low = Math.min(low, RSIs.get(j));
            }
            StochRSIs.add(high == low ? 0 : (RSIs.get(i) - low) / (high - low) * 100);
        }
    }

    public ArrayList<Float> getRSIs() {
        return RSIs;
    }

    public ArrayList<Float> getStochRSIs() {
        return StochRSIs;
    }
}
