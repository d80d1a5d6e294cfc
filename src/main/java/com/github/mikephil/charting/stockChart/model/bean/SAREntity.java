package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class SAREntity {
    private static final float STEP = 0.02f; //加速因子步长
    private static final float MAX = 0.2f; //加速因子上限
    private ArrayList<Float> SARs = new ArrayList<>(); //SAR

    /**
     * Parabolic stop and reverse. It starts rising, at the lowest low of the first N bars, with
     * the first high as the extreme. Each next SAR = SAR + AF * (extreme - SAR), kept below the
     * two lows before it while rising (above the two highs while falling). A bar that crosses it
     * turns the trend: its SAR becomes the old extreme and AF starts again at 0.02; a new extreme
     * raises AF by 0.02 up to 0.2.
     */
    public SAREntity(ArrayList<KLineDataModel> list, int N) {
        if (null != list && list.size() > 0) {
            boolean up = true;
            float af = STEP;
            float ep = (float) list.get(0).getHigh();
            float sar = (float) list.get(0).getLow();
            for (int i = 1; i < N && i < list.size(); i++) {
                sar = Math.min(sar, (float) list.get(i).getLow());
            }
            SARs.add(sar);
            for (int i = 1; i < list.size(); i++) {
                KLineDataModel current = list.get(i);
                KLineDataModel before = list.get(i - 1);
                KLineDataModel before2 = list.get(i > 1 ? i - 2 : i - 1);
                sar = sar + af * (ep - sar);
                if (up) {
                    sar = Math.min(sar, (float) Math.min(before.getLow(), before2.getLow()));
                    if (current.getLow() < sar) {
                        up = false;
                        sar = ep;
                        ep = (float) current.getLow();
                        af = STEP;
                    } else if (current.getHigh() > ep) {
                        ep = (float) current.getHigh();
                        af = Math.min(af + STEP, MAX);
                    }
                } else {
                    sar = Math.max(sar, (float) Math.max(before.getHigh(), before2.getHigh()));
                    if (current.getHigh() > sar) {
                        up = true;
                        sar = ep;
                        ep = (float) current.getHigh();
                        af = STEP;
                    } else if (current.getLow() < ep) {
                        ep = (float) current.getLow();
                        af = Math.min(af + STEP, MAX);
                    }
                }
                SARs.add(sar);
            }
        }
    }

    public ArrayList<Float> getSAR() {
        return SARs;
    }
}
