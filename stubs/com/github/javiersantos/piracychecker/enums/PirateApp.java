// Stand-in for the PiracyChecker library, which no registry here serves: a pirate app found on
// the device. This check looks for none, so it hands dontAllow null.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
}
