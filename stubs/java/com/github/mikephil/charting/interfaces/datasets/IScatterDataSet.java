package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

/**
 * Stand-in for the chart library's IScatterDataSet (the library is not served by the registry).
 */
public interface IScatterDataSet extends IDataSet<Entry> {

    /**
     * In pixels.
     */
    float getScatterShapeSize();

    /**
     * In dp.
     */
    float getScatterShapeHoleRadius();

    int getScatterShapeHoleColor();

    IShapeRenderer getShapeRenderer();
}
