/*
 * Builds the first-run introduction for the welcome-screen library. It shows a title page with the
 * launcher icon, then four illustrated pages about the changelog, the support email template,
 * social updates and the root prompt. The base welcome activity calls configuration() to get these
 * settings, and each call builds a fresh configuration.
 */
package com.garrivio.apps.dnadarkproject.welcome;

import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.TitlePage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;
import com.garrivio.apps.dnadarkproject.R;

public class CustomWelcomeActivity extends WelcomeActivity {

    @Override
    protected WelcomeConfiguration configuration() {

        // The title page keeps the default main background, while the four content pages each
        // override it with the accent color. Swipe-to-dismiss is turned off, so the intro can't be
        // flicked away mid-way, and leaving it plays a fade-out animation.
        WelcomeConfiguration.Builder welcomeConfig = new WelcomeConfiguration.Builder(this)
                .defaultBackgroundColor(R.color.main_bg)
                .page(new TitlePage(R.mipmap.ic_launcher,
                        "Welcome to DNA Dark for Substratum!"))
                .page(new BasicPage(R.drawable.ic_welcome_changelog,
                        "Dynamic Changelog",
                        "Quickly see all the new changes in updates")
                        .background(R.color.colorAccent))
                .page(new BasicPage(R.drawable.ic_welcome_customer_service,
                        "Customer Service",
                        "Effectively communicate using the built-in email template")
                        .background(R.color.colorAccent))
                .page(new BasicPage(R.drawable.ic_welcome_social,
                        "Stay Up-To-Date",
                        "Receive by-the-minute information and join the G+ Community for all the latest news")
                        .background(R.color.colorAccent))
                .page(new BasicPage(R.drawable.ic_welcome_start,
                        "Let's Go!",
                        "Root access will be prompted, if detected, for advanced reboot features...")
                        .background(R.color.colorAccent))
                .swipeToDismiss(false)
                .exitAnimation(R.anim.fade_out);

        return welcomeConfig.build();
    }
}
