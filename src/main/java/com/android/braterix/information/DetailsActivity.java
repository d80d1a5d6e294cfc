/*
 * Detail screen that only inflates its layout; it reads no intent extras and sets up no views or
 * listeners.
 */
package com.android.braterix.information;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.android.braterix.R;

/**
 * 详情
 */
public class DetailsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity_details);


    }
}
