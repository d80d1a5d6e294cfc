package com.braterix.baselibrary.widgets.luckydraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braterix.baselibrary.R;

import java.util.ArrayList;

/**
 * The prize wheel with its start button in the middle. A tap on the button asks the listener
 * (rotateBefore), which answers with startRotate once the draw is known; the wheel then turns
 * the won prize under the pointer at the top and reports it with rotateEnd.
 */
public class WheelSurfView extends RelativeLayout {

    private WheelSurfPanView mPanView;
    private ImageView mGoView;
    private WheelSurfPanView.RotateListener mListener;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.wheel_surf_view, this);
        mPanView = (WheelSurfPanView) findViewById(R.id.wspv_wheel_pan);
        mGoView = (ImageView) findViewById(R.id.iv_wheel_go);
        mGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.rotateBefore(mGoView);
                }
            }
        });
    }

    /**
     * Puts the prizes on the wheel, in order clockwise.
     */
    public void setConfig(ArrayList<Goods> goods, WheelSurfPanView.RotateListener listener) {
        mListener = listener;
        mPanView.setData(goods);
        mPanView.setmListener(listener);
        mPanView.show();
    }

    /**
     * position counts the prizes from the end of the list: size - index turns the prize at index
     * under the pointer.
     */
    public void startRotate(int position) {
        mPanView.onRotatePosition(position);
    }
}
