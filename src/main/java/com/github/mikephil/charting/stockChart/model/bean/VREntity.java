package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class VREntity {
    private ArrayList<Float> VRs = new ArrayList<>(); //VR
    private ArrayList<Float> MAVRs; //MAVR

    /**
     * Over the last N bars (fewer at the start), TH, TL and TQ sum the volume of the bars whose
     * close rose, fell or stayed against the bar before (the first bar counts as unchanged);
     * VR = (2 * TH + TQ) / (2 * TL + TQ) * 100, 0 where the divisor is 0. MAVR is the mean of the
     * last M VR values.
     */
    public VREntity(ArrayList<KLineDataModel> list, int N, int M) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                float th = 0;
                float tl = 0;
                float tq = 0;
                for (int j = i - N + 1 < 0 ? 0 : i - N + 1; j <= i; j++) {
                    float volume = (float) list.get(j).getVolume();
                    double before = list.get(j > 0 ? j - 1 : j).getClose();
                    if (list.get(j).getClose() > before) {
                        th += volume;
                    } else if (list.get(j).getClose() < before) {
                        tl += volume;
                    } else {
                        tq += volume;
                    }
                }
                VRs.add(2 * tl + tq == 0 ? 0 : (2 * th + tq) / (2 * tl + tq) * 100);
            }
            MAVRs = OBVEntity.getMa(M, VRs);
        }
    }

    public ArrayList<Float> getVR() {
        return VRs;
    }

    public ArrayList<Float> getMAVR() {
        return MAVRs;
    }
}
