package com.garrivio.apps.dnadarkproject;

/**
 * The checks SubstratumLauncher runs before it hands this theme to Substratum.
 */
public class ThemeFlags {

    // Runs the licence check before the theme is launched.
    static final boolean debugLogging = true;

    static final boolean checkGooglePlay = true;
    static final boolean checkAmazon = false;

    // The theme is not launched while one of these piracy tools is installed.
    static final boolean checkBlockedApps = true;
    static final String[] blockedPackages = {
            "com.chelpus.lackypatch",
            "com.dimonvideo.luckypatcher",
            "com.forpda.lp",
            "com.android.vending.billing.InAppBillingService.LUCK",
            "cc.madkite.freedom",
            "com.blackmartalpha"
    };

    // False, so the app's own "Apply The Theme" card, which sends no certified extra, works.
    static final boolean requireCertified = false;

    static final boolean checkSubstratumVersion = true;
    static final boolean useThemeReady = true;
    static final boolean checkLastVersion = true;
}
