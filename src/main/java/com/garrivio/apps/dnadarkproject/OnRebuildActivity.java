/*
 * Shows a long toast saying the theme was rebuilt and finishes at once, without ever setting a
 * content view.
 */
package com.garrivio.apps.dnadarkproject;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class OnRebuildActivity extends AppCompatActivity {

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(context,
                "DNA Dark has been rebuilt",
                Toast.LENGTH_LONG)
                .show();
        finish();
    }
}
