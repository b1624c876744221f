/*
 * An activity that only sets its layout to activity_shake and does nothing else.
 */
package com.selrelio.khalaf.youtubecontroler.PinCode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selrelio.khalaf.youtubecontroler.R;

public class shake extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);

    }
}
