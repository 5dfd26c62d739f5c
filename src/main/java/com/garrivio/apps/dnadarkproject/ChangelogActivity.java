/*
 * Shows the changelog layout under the title "Changelog".
 */
package com.garrivio.apps.dnadarkproject;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

/**
 * Lists the changes of this version, from R.string.changelog_text.
 */
public class ChangelogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, because a theme has to be set before the activity builds
        // its window.
        AppUtils.applyActionbarTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelog);
        setTitle("Changelog");
    }
}
