// Stand-in for the welcome-android library, which no registry here serves: a page with an image,
// a title and a description, on an optional background colour.
package com.stephentuso.welcome;

public class BasicPage extends WelcomePage {

    public BasicPage(int imageRes, String title, String description) {
        super(imageRes, title, description);
    }

    public BasicPage background(int colorRes) {
        backgroundColor = colorRes;
        return this;
    }
}
