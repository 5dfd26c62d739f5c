/*
 * Shortcut activity that restarts the system UI with the same "ui" command the Quick Settings tile
 * uses when root is available, and otherwise toasts a denial. It then closes itself.
 */
package com.garrivio.apps.dnadarkproject.shortcuts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class RestartSystemUIShortcut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isRootAvailable())
            AppUtils.runRestartCommand("ui");
        else if (!AppUtils.isRootAvailable())
            Toast.makeText(this, "Root permission was denied.", Toast.LENGTH_LONG).show();
        finish();
    }
}
