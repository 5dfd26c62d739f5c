// Stand-in for the PiracyChecker library, which no registry here serves: why the check refused.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    NOT_LICENSED
}
