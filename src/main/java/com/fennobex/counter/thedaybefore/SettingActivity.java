/*
 * Shows the activity_setting layout and does nothing else.
 */
package com.fennobex.counter.thedaybefore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Settings screen, opened from the main screen's menu button; it holds no settings yet. */
public class SettingActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
