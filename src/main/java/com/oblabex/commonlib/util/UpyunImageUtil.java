/*
 * Rewrites the rotation segment of an image URL so that it reflects a requested extra rotation
 * added to any rotation already present. getUrl looks for an existing "!/rotate/" or "/rotate/"
 * segment, reads its number with getDegree, adds the requested degree, reduces the sum modulo 360
 * with getDegreeAbs, and then replaces, removes or appends the segment. Empty or null URLs are
 * returned unchanged.
 */
package com.oblabex.commonlib.util;

import android.text.TextUtils;

public class UpyunImageUtil {
    public static String getUrl(int degree, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (url.contains("!/rotate/")) {
            String[] urlSplit = url.split("!/rotate/");
            if (urlSplit.length >= 2) {
                int existDegree = getDegree(urlSplit[1]);
                // With "a.jpg!/rotate/270" and degree 180, the sum is 450, which reduces to 90 and
                // gives "a.jpg!/rotate/90".
                degree += existDegree;
                degree = getDegreeAbs(degree);
                if (degree == 0) {
                    // When the rotation cancels out and other operations follow it, "!" must stay:
                    // "a.jpg!/rotate/270/fw/100" with degree 90 becomes "a.jpg!/fw/100", while
                    // "a.jpg!/rotate/270" becomes "a.jpg".
                    if (url.contains("!/rotate/" + existDegree + "/")) {
                        return url.replace("!/rotate/" + existDegree + "/", "!/");
                    }
                    return url.replace("!/rotate/" + existDegree, "");
                }
                return url.replace("!/rotate/" + existDegree, "!/rotate/" + degree);
            } else {
                // split drops trailing empty strings, so a URL ending in the marker, such as
                // "a.jpg!/rotate/", gets a single element here and loses the marker.
                return url.replace("!/rotate/", "");
            }
        } else if (url.contains("/rotate/")) {
            String[] urlSplit = url.split("/rotate/");
            if (urlSplit.length >= 2) {
                int existDegree = getDegree(urlSplit[1]);
                degree += existDegree;
                degree = getDegreeAbs(degree);
                if (degree == 0) {
                    return url.replace("/rotate/" + existDegree, "");
                }
                return url.replace("/rotate/" + existDegree, "/rotate/" + degree);
            } else {
                return url.replace("/rotate/", "");
            }
        } else {
            degree = getDegreeAbs(degree);
            if (degree == 0) {
                return url;
            }
            // An existing "!" already starts a processing section, so only "/rotate/N" is
            // appended; otherwise "!" opens one, turning "a.jpg" with 90 into "a.jpg!/rotate/90".
            if (url.contains("!")) {
                return url + "/rotate/" + getDegreeAbs(degree);
            } else {
                return url + "!/rotate/" + getDegreeAbs(degree);
            }
        }


    }

    /**
     * Parses the text before the first "/", so "90/fw/100" gives 90; non-numeric text prints the
     * trace and counts as 0.
     */
    private static int getDegree(String suffix) {
        String[] split = suffix.split("/");
        try {
            return Integer.parseInt(split[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Java's % keeps the sign, so 450 gives 90 but -90 stays -90.
     */
    private static int getDegreeAbs(int degree) {
        return degree % 360;
    }
}
