/*
 * Shows the teacher application layout; its only behaviour is the back button, which closes the
 * screen.
 */
package com.android.braterix.user.apply;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;

/**
 * 老师申请
 */

public class TeacherApplyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定当前的布局文件
        setContentView(R.layout.user_activity_apply_teacher);
        // Binding wires the back button click to onBackClick.
        ButterKnife.bind(this);


    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }


}
