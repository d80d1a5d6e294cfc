package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class ROCEntity {
    private ArrayList<Float> ROCs = new ArrayList<>(); //ROC
    private ArrayList<Float> MAROCs; //MAROC

    /**
     * ROC = (CLOSE - REF(CLOSE, N)) / REF(CLOSE, N) * 100; before bar N the first close stands for
     * REF (0 where it is 0). MAROC is the mean of the last M ROC values (fewer at the start).
     */
    public ROCEntity(ArrayList<KLineDataModel> list, int N, int M) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                float ref = (float) list.get(i - N < 0 ? 0 : i - N).getClose();
                ROCs.add(ref == 0 ? 0 : ((float) list.get(i).getClose() - ref) / ref * 100);
            }
            MAROCs = OBVEntity.getMa(M, ROCs);
        }
    }

    public ArrayList<Float> getROC() {
        return ROCs;
    }

    public ArrayList<Float> getMAROC() {
        return MAROCs;
    }
}
