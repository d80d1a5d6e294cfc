package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

import java.util.List;

/**
 * Stand-in for the chart library's ScatterDataSet (the library is not served by the registry):
 * points drawn by the shape renderer that the caller gives.
 */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private final float mShapeSize = 15f;
    private IShapeRenderer mShapeRenderer;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setShapeRenderer(IShapeRenderer shapeRenderer) {
        mShapeRenderer = shapeRenderer;
    }

    @Override
    public IShapeRenderer getShapeRenderer() {
        return mShapeRenderer;
    }

    @Override
    public float getScatterShapeSize() {
        return mShapeSize;
    }

    @Override
    public float getScatterShapeHoleRadius() {
        return 0f;
    }

    @Override
    public int getScatterShapeHoleColor() {
        return Color.TRANSPARENT;
    }
}
