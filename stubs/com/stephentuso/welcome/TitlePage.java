// Stand-in for the welcome-android library, which no registry here serves: a page with an image
// and a title.
package com.stephentuso.welcome;

public class TitlePage extends WelcomePage {

    public TitlePage(int imageRes, String title) {
        super(imageRes, title, null);
    }
}
