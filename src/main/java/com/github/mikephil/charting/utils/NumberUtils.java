package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts of the chart and the market lists, always in plain notation (no "E10").
 */
public class NumberUtils {

    /**
     * n decimals, rounded half up: (1.235, 2) gives "1.24", (2, 2) gives "2.00".
     */
    public static String keepPrecision(double value, int n) {
        return keepPrecision(String.valueOf(value), n);
    }

    public static String keepPrecision(String value, int n) {
        return new BigDecimal(value).setScale(n, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * At most n decimals, rounded half up, without trailing zeros: (1.2049, 2) gives "1.2".
     */
    public static String keepPrecisionR(double value, int n) {
        BigDecimal kept = new BigDecimal(String.valueOf(value)).setScale(n, RoundingMode.HALF_UP).stripTrailingZeros();
        return (kept.signum() == 0 ? BigDecimal.ZERO : kept).toPlainString();
    }

    /**
     * Large numbers in 万 (ten thousand) and 亿 (hundred million) with n decimals, followed by
     * unit (null for none): ("123456", "", 2) gives "12.35万". Smaller numbers keep at most n
     * decimals: ("12.50", "", 2) gives "12.5".
     */
    public static String formatVol(String value, String unit, int n) {
        BigDecimal vol = new BigDecimal(value);
        String suffix = unit == null ? "" : unit;
        if (vol.abs().compareTo(BigDecimal.valueOf(100000000)) >= 0) {
            return keepPrecision(vol.divide(BigDecimal.valueOf(100000000)).toPlainString(), n) + "亿" + suffix;
        }
        if (vol.abs().compareTo(BigDecimal.valueOf(10000)) >= 0) {
            return keepPrecision(vol.divide(BigDecimal.valueOf(10000)).toPlainString(), n) + "万" + suffix;
        }
        return keepPrecisionR(vol.doubleValue(), n) + suffix;
    }

    /**
     * A volume as a plain decimal string: 1.5E10 gives "15000000000".
     */
    public static String stringNoE10ForVol(double vol) {
        return BigDecimal.valueOf(vol).toPlainString();
    }
}
