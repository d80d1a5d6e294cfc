package com.github.mikephil.charting.stockChart.model.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Each indicator on one short series, against values worked out by hand from its formula.
 */
public class IndicatorEntitiesTest {
    private static final float E = 0.01f;

    /** Rows of open, high, low, close, volume. */
    private static ArrayList<KLineDataModel> rows(double[]... values) {
        ArrayList<KLineDataModel> list = new ArrayList<>();
        for (double[] v : values) {
            KLineDataModel row = new KLineDataModel();
            row.setOpen(v[0]);
            row.setHigh(v[1]);
            row.setLow(v[2]);
            row.setClose(v[3]);
            row.setVolume(String.valueOf(v[4]));
            list.add(row);
        }
        return list;
    }

    private static ArrayList<KLineDataModel> series() {
        return rows(new double[]{10, 11, 9, 10, 100}, new double[]{10, 12, 10, 11, 200}, new double[]{11, 13, 11, 12, 300},
                new double[]{12, 12.5, 10, 11, 400}, new double[]{11, 12, 10.5, 11, 500});
    }

    @Test
    public void mainChartBands() {
        BOLLEntity boll = new BOLLEntity(series(), 3);
        assertEquals(12.633f, boll.getUPs().get(2), E);
        assertEquals(11f, boll.getMBs().get(2), E);
        assertEquals(9.367f, boll.getDNs().get(2), E);
        assertEquals(10f, boll.getUPs().get(0), E);

        ArrayList<KLineDataModel> list = series();
        list.addAll(rows(new double[]{11, 11, 8, 8.5, 600}));
        SAREntity sar = new SAREntity(list, 2);
        assertEquals(9f, sar.getSAR().get(1), E);
        assertEquals(9.24f, sar.getSAR().get(3), E);
        assertEquals(9.466f, sar.getSAR().get(4), E);
        // the low of 8 crosses the rising SAR: it turns to the highest high so far
        assertEquals(13f, sar.getSAR().get(5), E);
    }

    @Test
    public void mainChartEMA() {
        // closes 1 to 31: the chart draws EMA7 from the 8th bar and EMA30 from the 31st
        ArrayList<KLineDataModel> list = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            list.addAll(rows(new double[]{i, i, i, i, 100}));
        }
        EMAEntity ema = new EMAEntity(list);
        // 2/8 of the close 8 and 6/8 of the mean 4 of the seven closes before it
        assertEquals(5f, ema.getEMA7().get(7), E);
        assertEquals(28f, ema.getEMA7().get(30), E);
        // 2/31 of the close 31 and 29/31 of the mean 15.5 of the thirty closes before it
        assertEquals(16.5f, ema.getEMA30().get(30), E);
    }

    @Test
    public void trendIndicators() {
        MACDEntity macd = new MACDEntity(series(), 2, 4, 2);
        assertEquals(0.516f, macd.getDIF().get(2), E);
        assertEquals(0.403f, macd.getDEA().get(2), E);
        assertEquals(-0.161f, macd.getMACD().get(3), E);

        TRIXEntity trix = new TRIXEntity(series(), 2, 2);
        assertEquals(0f, trix.getTRIX().get(0), E);
        assertEquals(5.755f, trix.getTRIX().get(2), E);
        assertEquals(4.359f, trix.getMTRIX().get(2), E);

        ROCEntity roc = new ROCEntity(series(), 2, 2);
        assertEquals(20f, roc.getROC().get(2), E);
        assertEquals(-8.333f, roc.getROC().get(4), E);
        assertEquals(15f, roc.getMAROC().get(2), E);

        DMIEntity dmi = new DMIEntity(series(), 2, 2);
        // rising highs move PDI, falling lows MDI
        assertEquals(50f, dmi.getPDI().get(2), E);
        assertEquals(0f, dmi.getMDI().get(2), E);
        assertEquals(25f, dmi.getMDI().get(4), E);
        // a one-price first bar has no true range: 0 there, and the averages over it stay numbers
        dmi = new DMIEntity(rows(new double[]{10, 10, 10, 10, 100}, new double[]{10, 12, 10, 11, 200}), 2, 2);
        assertEquals(0f, dmi.getPDI().get(0), E);
        assertEquals(50f, dmi.getADX().get(1), E);
    }

    @Test
    public void oscillators() {
        KDJEntity kdj = new KDJEntity(series(), 3, 3, 3);
        assertEquals(62.037f, kdj.getK().get(2), E);
        assertEquals(55.247f, kdj.getD().get(2), E);
        assertEquals(35.117f, kdj.getJ().get(4), E);

        SKDJEntity skdj = new SKDJEntity(series(), 3, 3, 3);
        assertEquals(60.417f, skdj.getK().get(2), E);
        assertEquals(54.861f, skdj.getD().get(2), E);

        RSIEntity rsi = new RSIEntity(series(), 2);
        assertEquals(0f, rsi.getRSIs().get(0), E);
        assertEquals(100f, rsi.getRSIs().get(2), E);
        assertEquals(42.857f, rsi.getRSIs().get(3), E);

        StochRSIEntity stochRsi = new StochRSIEntity(series(), 3);
        assertEquals(52.632f, stochRsi.getRSIs().get(3), E);
        assertEquals(100f, stochRsi.getStochRSIs().get(1), E);
        assertEquals(0f, stochRsi.getStochRSIs().get(3), E);

        WREntity wr = new WREntity(series());
        assertEquals(25f, wr.getWR10().get(2), E);
        assertEquals(50f, wr.getWR6().get(4), E);

        CCIEntity cci = new CCIEntity(series(), 3);
        assertEquals(0f, cci.getCCIs().get(0), E);
        assertEquals(100f, cci.getCCIs().get(2), E);
        assertEquals(-50f, cci.getCCIs().get(4), E);
    }

    @Test
    public void volumeRatio() {
        VREntity vr = new VREntity(series(), 3, 2);
        assertEquals(100f, vr.getVR().get(0), E);
        assertEquals(1100f, vr.getVR().get(2), E);
        assertEquals(84.615f, vr.getVR().get(4), E);
        assertEquals(612.5f, vr.getMAVR().get(3), E);
    }

    @Test
    public void onBalanceVolume() {
        OBVEntity obv = new OBVEntity(series(), 3);
        assertEquals(0f, obv.getOBV().get(0), E);
        assertEquals(500f, obv.getOBV().get(2), E);
        assertEquals(100f, obv.getOBV().get(3), E);
        // the unchanged close of the last bar adds its volume, as the class says
        assertEquals(600f, obv.getOBV().get(4), E);
        assertEquals(400f, obv.getMAOBV().get(4), E);
    }

    @Test
    public void noRowsGiveNoValues() {
        assertTrue(new MACDEntity(new ArrayList<KLineDataModel>(), 12, 26, 9).getMACD().isEmpty());
        assertTrue(new StochRSIEntity(null, 14).getStochRSIs().isEmpty());
        assertTrue(new KDJEntity(null, 9, 3, 3).getK().isEmpty());
    }
}
