/*
 * Quick Settings tile that restarts the system UI through the shared root helper when root is
 * available, and otherwise shows a long toast saying root is unavailable.
 */
package com.garrivio.apps.dnadarkproject.services;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

@TargetApi(Build.VERSION_CODES.N)
public class QSTileRestartUI extends TileService {

    @Override
    public void onClick() {
        if (AppUtils.isRootAvailable()) {
            AppUtils.runRestartCommand("ui");
        } else {
            Toast.makeText(this,
                    "Root unavailable",
                    Toast.LENGTH_LONG).show();
        }
    }
}
