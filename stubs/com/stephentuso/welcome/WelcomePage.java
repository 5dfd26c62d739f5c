// Stand-in for the welcome-android library, which no registry here serves: what a welcome page
// shows (image, title, optional description) and its own background colour (0: the default).
package com.stephentuso.welcome;

public abstract class WelcomePage {

    final int imageRes;
    final String title;
    final String description;
    int backgroundColor;

    WelcomePage(int imageRes, String title, String description) {
        this.imageRes = imageRes;
        this.title = title;
        this.description = description;
    }
}
