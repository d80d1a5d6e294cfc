/*
 * Computes on-balance volume, a running total that adds each bar's volume when the close did not
 * fall and subtracts it when it did. It then takes a trailing M-bar mean of that total. OBV starts
 * at 0 on the first bar, and both series are built in the constructor.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class OBVEntity {
    private ArrayList<Float> OBVs = new ArrayList<Float>(); // OBV
    /**
     * Stays null when the constructor receives a null or empty list, while the OBV list is then
     * empty.
     */
    private ArrayList<Float> MAOBVs; //MAOBV

    public OBVEntity(ArrayList<KLineDataModel> list, int M) {
        if (null != list && list.size() > 0) {
            ArrayList<Float> VOL = new ArrayList<Float>();
            for (int i = 0; i < list.size(); i++) {
                KLineDataModel current = list.get(i);
                float obv;
                if (i == 0) {
                    obv = 0;
                    OBVs.add(obv);
                } else {
                    obv = (float) current.getVolume();
                    KLineDataModel before = list.get(i - 1);
                    // Equal closes count as a rise, so the volume is added.
                    if (current.getClose() < before.getClose()) {
                        obv = -obv;
                    }
                    // Example: a previous total of 500 and a volume of 200 on a lower close gives
                    // 300.
                    OBVs.add(OBVs.get(i - 1) + obv);
                }
            }
            MAOBVs = getMa(M, OBVs);
        }
    }

    /**
     * Trailing mean that divides by the count actually present; with m=5, index 2 averages three
     * values and index 6 averages indices 2..6.
     */
    static ArrayList<Float> getMa(Integer m, ArrayList<Float> list) {
        ArrayList<Float> ma = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int start = i - m + 1;
            int N = i >= m ? m : i + 1;
            ma.add(getMaClose(start, i, N, list));
        }
        return ma;
    }

    /**
     * Sums list[start..end] with start clamped to 0 and divides by the caller's N.
     */
    private static Float getMaClose(Integer start, Integer end, Integer N, ArrayList<Float> list) {
        if (start < 0)
            start = 0;
        float maClose = 0;
        int i;
        for (i = start; i <= end; i++) {
            maClose += list.get(i);
        }
        return maClose / N;

    }


    public ArrayList<Float> getOBV() {
        return OBVs;
    }

    public ArrayList<Float> getMAOBV() {
        return MAOBVs;
    }
}
