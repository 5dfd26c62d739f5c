/*
 * Shortcut activity that requests a "soft" restart from the shared root helper when root is
 * available, and otherwise shows a long toast that root was denied. It finishes right away in both
 * cases.
 */
package com.garrivio.apps.dnadarkproject.shortcuts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class SoftRebootShortcut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isRootAvailable()) {
            AppUtils.runRestartCommand("soft");
        } else if (!AppUtils.isRootAvailable()){
            Toast.makeText(this, "Root permission was denied.", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
