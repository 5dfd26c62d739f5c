// Stand-in for the welcome-android library, which no registry here serves: the pages and
// settings a WelcomeActivity shows, made with its Builder.
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {

    int defaultBackgroundColor;
    final List<WelcomePage> pages = new ArrayList<>();
    int exitAnimation;

    public static class Builder {

        private final WelcomeConfiguration configuration = new WelcomeConfiguration();

        public Builder(Context context) {
        }

        public Builder defaultBackgroundColor(int colorRes) {
            configuration.defaultBackgroundColor = colorRes;
            return this;
        }

        public Builder page(WelcomePage page) {
            configuration.pages.add(page);
            return this;
        }

        // Pages here change only by their buttons; no swipe is offered, so the choice is not kept.
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            return this;
        }

        public Builder exitAnimation(int animRes) {
            configuration.exitAnimation = animRes;
            return this;
        }

        public WelcomeConfiguration build() {
            return configuration;
        }
    }
}
