package com.garrivio.apps.dnadarkproject;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

/**
 * The DNA Black section, opened from the drawer while its remote status is "false".
 */
public class DNABlackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyActionbarTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dna_black);
        setTitle("DNA Black");
    }
}
