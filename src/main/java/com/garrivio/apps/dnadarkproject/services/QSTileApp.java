/*
 * Quick Settings tile, for Android N and later, that opens the splash activity and collapses the
 * Quick Settings panel when tapped.
 */
package com.garrivio.apps.dnadarkproject.services;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import com.garrivio.apps.dnadarkproject.SplashActivity;

@TargetApi(Build.VERSION_CODES.N)
public class QSTileApp extends TileService {

    Context context = this;

    @Override
    public void onClick() {
        startActivityAndCollapse(new Intent(context, SplashActivity.class));
    }
}
