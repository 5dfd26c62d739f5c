// Stand-in for the PiracyChecker library, which no registry here serves: the stores a check may
// require the app to be installed from.
package com.github.javiersantos.piracychecker.enums;

public enum InstallerID {
    GOOGLE_PLAY,
    AMAZON_APP_STORE
}
