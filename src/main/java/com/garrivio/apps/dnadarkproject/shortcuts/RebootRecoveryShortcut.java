/*
 * Shortcut activity that reboots into recovery through the shared root helper when root is
 * available, and otherwise toasts that root was denied. It finishes immediately afterwards on
 * either path.
 */
package com.garrivio.apps.dnadarkproject.shortcuts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class RebootRecoveryShortcut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isRootAvailable())
            AppUtils.runRestartCommand("recovery");
        else if (!AppUtils.isRootAvailable())
            Toast.makeText(this, "Root permission was denied.", Toast.LENGTH_LONG).show();
        finish();
    }
}
