/*
 * Derives directional-movement series from a K-line list. For each bar it measures upward
 * movement, downward movement, true range and a raw DX. It then smooths movement and range with
 * trailing m1-bar means and DX with an m2-bar mean. From these it builds PDI, MDI, ADX and ADXR,
 * each with one entry per input bar. All work happens in the constructor, and the getters return
 * the stored lists.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class DMIEntity {

    private ArrayList<Float> PDIs = new ArrayList<>();//PDI
    private ArrayList<Float> MDIs = new ArrayList<>(); //MDI
    private ArrayList<Float> ADXs = new ArrayList<>(); //ADX
    private ArrayList<Float> ADXRs = new ArrayList<>(); //ADXR

    public DMIEntity(ArrayList<KLineDataModel> list, int m1, int m2) {
        if (null != list && list.size() > 0) {
            ArrayList<Float> PDMs = new ArrayList<>();
            ArrayList<Float> MDMs = new ArrayList<>();
            ArrayList<Float> TRs = new ArrayList<>();
            ArrayList<Float> DXs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                KLineDataModel current = list.get(i);
                // For bar 0 the previous bar is the bar itself, so PDM and MDM are 0 and TR
                // reduces to high minus low.
                KLineDataModel before = list.get(i);
                if (i > 0)
                    before = list.get(i - 1);
                float PDM = (float) (current.getHigh() - before.getHigh());//PDM = HD
                if (PDM < 0)
                    PDM = 0;
                float MDM = (float) (before.getLow() - current.getLow());//MDM = LD
                if (MDM < 0)
                    MDM = 0;
                float hl = (float) Math.abs(current.getHigh() - current.getLow());
                float hc = (float) Math.abs(current.getHigh() - before.getClose());
                float lc = (float) Math.abs(current.getLow() - before.getClose());
                float TR = hl > hc ? hl : hc;//TR = MAX(MAX((HIGH-LOW),ABS(HIGH-REF(CLOSE,1))),ABS(LOW -REF(CLOSE,1)));
                if (lc > TR)
                    TR = lc;
                PDMs.add(PDM);
                MDMs.add(MDM);
                TRs.add(TR);
                // These per-bar ratios only feed DX; the PDI and MDI that are returned are
                // computed later from the averaged values. A zero TR would make these divisions
                // non-finite, which is why the DX branch tests TR first.
                float PDI = PDM / TR * 100;
                float MDI = MDM / TR * 100;
                float s = Math.abs(PDI - MDI);
                float t = PDI + MDI;
                float DX;
                // When the true range or both are zero, DX is set to 0 to avoid 0/0.
                if (TR == 0 || (s == 0 && t == 0)) {
                    DX = 0;
                } else {
                    DX = s / t * 100;//DX= ABS(PDI-MDI)/(PDI+MDI)*100
                }
                DXs.add(DX);
            }
            ArrayList<Float> MAPDM = getMa(m1, PDMs);
            ArrayList<Float> MAMDM = getMa(m1, MDMs);
            ArrayList<Float> MATR = getMa(m1, TRs);
            // ADX has the same length as the input, so the loop below can index the averaged PDM,
            // MDM and TR lists in step with it.
            ADXs = getMa(m2, DXs);
            if (null != ADXs && ADXs.size() > 0) {
                for (int i = 0; i < ADXs.size(); i++) {
                    // A zero averaged range yields 0 instead of dividing by zero.
                    PDIs.add(MATR.get(i) == 0 ? 0 : MAPDM.get(i) / MATR.get(i) * 100);
                    MDIs.add(MATR.get(i) == 0 ? 0 : MAMDM.get(i) / MATR.get(i) * 100);
                    float ExpADXR = ADXs.get(i);
                    float DayADXR = ADXs.get(i);
                    // ADXR averages today's ADX with the ADX m1 bars earlier; until i exceeds m1
                    // it averages ADX with itself. Example: with m1=14, i=20 uses ADX[20] and
                    // ADX[6].
                    if (i > m1)
                        DayADXR = ADXs.get(i - m1);
                    ADXRs.add((ExpADXR + DayADXR) / 2);
                }
            }
        }
    }

    /**
     * Trailing simple mean over up to m items; early positions divide by the count actually
     * present. Example with m=3: index 0 gives l0/1, index 1 gives (l0+l1)/2, index 4 gives
     * (l2+l3+l4)/3.
     */
    private ArrayList<Float> getMa(Integer m, ArrayList<Float> list) {
        ArrayList<Float> ma = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int start = i - m + 1;
            int N = i >= m ? m : i + 1;
            ma.add(getMaClose(start, i, N, list));
        }
        return ma;
    }

    /**
     * Sums list[start..end] with start clamped to 0, then divides by the N the caller supplies.
     */
    private Float getMaClose(Integer start, Integer end, Integer N, ArrayList<Float> list) {
        if (start < 0)
            start = 0;
        float maClose = 0;
        int i;
        for (i = start; i <= end; i++) {
            maClose += list.get(i);
        }
        return maClose / N;

    }

    public ArrayList<Float> getPDI() {
        return PDIs;
    }

    public ArrayList<Float> getMDI() {
        return MDIs;
    }

    public ArrayList<Float> getADX() {
        return ADXs;
    }

    public ArrayList<Float> getADXR() {
        return ADXRs;
    }
}
