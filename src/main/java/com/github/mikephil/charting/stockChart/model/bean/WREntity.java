package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class WREntity {
    private ArrayList<Float> WR10s = new ArrayList<>(); //WR10
    private ArrayList<Float> WR6s = new ArrayList<>(); //WR6

    /**
     * WR(N) = (highest high - CLOSE) / (highest high - lowest low) * 100 over the last N bars
     * (fewer at the start; 0 where high and low meet), for N = 10 and N = 6.
     */
    public WREntity(ArrayList<KLineDataModel> list) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WR10s.add(getWR(i - 9, i, list));
                WR6s.add(getWR(i - 5, i, list));
            }
        }
    }

    private float getWR(Integer start, Integer end, ArrayList<KLineDataModel> list) {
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
        return (high - (float) list.get(end).getClose()) / (high - low) * 100;
    }

    public ArrayList<Float> getWR10() {
        return WR10s;
    }

    public ArrayList<Float> getWR6() {
        return WR6s;
    }
}
