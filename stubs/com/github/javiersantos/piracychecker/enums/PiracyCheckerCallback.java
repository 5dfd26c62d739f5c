// Stand-in for the PiracyChecker library, which no registry here serves: the answer of the
// licence check.
package com.github.javiersantos.piracychecker.enums;

public abstract class PiracyCheckerCallback {

    public abstract void allow();

    public abstract void dontAllow(PiracyCheckerError error, PirateApp app);
}
