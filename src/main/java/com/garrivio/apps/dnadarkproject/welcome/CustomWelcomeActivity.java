package com.garrivio.apps.dnadarkproject.welcome;

import com.stephentuso.welcome.m;
import com.stephentuso.welcome.n;
import com.stephentuso.welcome.p;
import com.garrivio.apps.dnadarkproject.R;

public class CustomWelcomeActivity extends n {

    /**
     * Builds the welcome configuration: a title page with the launcher icon, then four text pages,
     * all using the main_bg and colorAccent resources.
     */
    @Override
    protected p t() {

        // The root access notice is added as the final page.
        p.b_2 welcomeConfig = new p.b_2(this)
                .b(R.color.main_bg)
                .a(new m(R.mipmap.ic_launcher,
                        "Welcome to DNA Dark for Substratum!"))
                .a(new com.stephentuso.welcome.b_2(R.drawable.ic_welcome_changelog,
                        "Dynamic Changelog",
                        "Quickly see all the new changes in updates")
                        .d(R.color.colorAccent))
                .a(new com.stephentuso.welcome.b_2(R.drawable.ic_welcome_customer_service,
                        "Customer Service",
                        "Effectively communicate using the built-in email template")
                        .d(R.color.colorAccent))
                .a(new com.stephentuso.welcome.b_2(R.drawable.ic_welcome_social,
                        "Stay Up-To-Date",
                        "Receive by-the-minute information and join the G+ Community for all the latest news")
                        .d(R.color.colorAccent))
                .a(new com.stephentuso.welcome.b_2(R.drawable.ic_welcome_start,
                        "Let's Go!",
                        "Root access will be prompted, if detected, for advanced reboot features...")
                        .d(R.color.colorAccent))
                .a(false)
                .a(R.anim.fade_out);

        // A new configuration is built on every call; nothing is cached.
        return welcomeConfig.a();
    }
}
