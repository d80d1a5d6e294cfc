package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class BOLLEntity {
    private ArrayList<Float> UPs = new ArrayList<>(); //上轨
    private ArrayList<Float> MBs = new ArrayList<>(); //中轨
    private ArrayList<Float> DNs = new ArrayList<>(); //下轨

    /**
     * MB is the mean close of the last N bars; UP and DN lie two standard deviations of those
     * closes above and below it. Early bars use a shorter window. Example: closes 1, 2, 3 with
     * N = 3 give MB 2, deviation sqrt(2/3), UP 3.633 and DN 0.367 on the third bar.
     */
    public BOLLEntity(ArrayList<KLineDataModel> list, int N) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int start = i - N + 1 < 0 ? 0 : i - N + 1;
                int count = i - start + 1;
                float sum = 0;
                for (int j = start; j <= i; j++) {
                    sum += list.get(j).getClose();
                }
                float mb = sum / count;
                float dev = 0;
                for (int j = start; j <= i; j++) {
                    dev += (list.get(j).getClose() - mb) * (list.get(j).getClose() - mb);
                }
                float md = (float) Math.sqrt(dev / count);
                MBs.add(mb);
                UPs.add(mb + 2 * md);
                DNs.add(mb - 2 * md);
            }
        }
    }

    public ArrayList<Float> getUPs() {
        return UPs;
    }

    public ArrayList<Float> getMBs() {
        return MBs;
    }

    public ArrayList<Float> getDNs() {
        return DNs;
    }
}
