/*
 * Screen that only inflates its phone layout, with no listeners, extras or data loading set up in
 * code.
 */
package com.android.braterix.user;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.android.braterix.R;

public class PhoneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_phone);
    }
}
