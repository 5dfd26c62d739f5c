// Stand-in for the PiracyChecker library, which no registry here serves: reads this app's
// signing signature as a Base64 SHA-1 digest ("" if it cannot be read).
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

public class PiracyCheckerUtils {

    public static String getAPKSignature(Context context) {
        try {
            Signature signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return Base64.encodeToString(digest.digest(signature.toByteArray()), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
