package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class CCIEntity {
    private ArrayList<Float> CCIs = new ArrayList<>(); //CCI

    /**
     * TYP = (HIGH + LOW + CLOSE) / 3; CCI = (TYP - MA) / (0.015 * MD), MA the mean TYP and MD the
     * mean absolute deviation of TYP from MA over the last N bars (fewer at the start). 0 where
     * MD is 0, as on the first bar.
     */
    public CCIEntity(ArrayList<KLineDataModel> list, int N) {
        if (null != list && list.size() > 0) {
            ArrayList<Float> TYPs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                KLineDataModel current = list.get(i);
                TYPs.add((float) (current.getHigh() + current.getLow() + current.getClose()) / 3);
                int start = i - N + 1 < 0 ? 0 : i - N + 1;
                int count = i - start + 1;
                float ma = 0;
                for (int j = start; j <= i; j++) {
                    ma += TYPs.get(j);
                }
                ma = ma / count;
                float md = 0;
                for (int j = start; j <= i; j++) {
                    md += Math.abs(TYPs.get(j) - ma);
                }
                md = md / count;
                CCIs.add(md == 0 ? 0 : (TYPs.get(i) - ma) / (0.015f * md));
            }
        }
    }

    public ArrayList<Float> getCCIs() {
        return CCIs;
    }
}
