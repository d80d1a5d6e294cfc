/*
 * Holds one row as plain fields that callers fill through setters and the indicator entities read
 * back through getters. A field whose setter has not run keeps Java's default of 0. The class
 * computes nothing itself.
 */
package com.github.mikephil.charting.stockChart.model;

/**
 * One K-line row: its time, prices and volume, and the moving averages that KLineTokenDataManage
 * works out for it.
 */
public class KLineDataModel {
    private long dateMills;
    private double open;
    private double close;
    private double high;
    private double low;
    /**
     * Stored as a double although its setter takes text. VREntity narrows it to a float before
     * summing the volumes of up, down and flat bars.
     */
    private double volume;
    private double preClose;
    /**
     * The averages stay 0 until their setters run, because this class works none of them out.
     */
    private double ma5;
    private double ma10;
    private double ma20;
    private double ma5Volume;
    private double ma10Volume;

    public long getDateMills() {
        return dateMills;
    }

    public void setDateMills(long dateMills) {
        this.dateMills = dateMills;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    /**
     * Close feeds every indicator entity. High and low also feed KDJ, SKDJ, WR, SAR and CCI, so
     * rows need all four prices set before those are built.
     */
    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * The volume as a plain decimal string (NumberUtils.stringNoE10ForVol).
     */
    public void setVolume(String volume) {
        // Double.parseDouble accepts both plain and E-notation text. Text it cannot parse throws
        // NumberFormatException, and a null string throws NullPointerException.
        this.volume = Double.parseDouble(volume);
    }

    public double getPreClose() {
        return preClose;
    }

    public double getMa5() {
        return ma5;
    }

    public void setMa5(double ma5) {
        this.ma5 = ma5;
    }

    public double getMa10() {
        return ma10;
    }

    public void setMa10(double ma10) {
        this.ma10 = ma10;
    }

    public double getMa20() {
        return ma20;
    }

    public void setMa20(double ma20) {
        this.ma20 = ma20;
    }

    public double getMa5Volume() {
        return ma5Volume;
    }

    public void setMa5Volume(double ma5Volume) {
        this.ma5Volume = ma5Volume;
    }

    public double getMa10Volume() {
        return ma10Volume;
    }

    public void setMa10Volume(double ma10Volume) {
        this.ma10Volume = ma10Volume;
    }
}
