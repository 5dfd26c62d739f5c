/*
 * Activity opened from a launcher shortcut that asks the root helper for a full "device" restart,
 * or shows a long toast when root is denied. It then finishes straight away on both paths.
 */
package com.garrivio.apps.dnadarkproject.shortcuts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class RebootDeviceShortcut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isRootAvailable()) {
            AppUtils.runRestartCommand("device");
        } else if (!AppUtils.isRootAvailable()){
            Toast.makeText(this, "Root permission was denied.", Toast.LENGTH_LONG).show();
        }

        finish();
    }
}
