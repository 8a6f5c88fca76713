/*
 * Holds two from/to string pairs packed in one string, with a full-width tilde inside each pair
 * and a full-width exclamation mark between the pairs; the constructor parses them and encode
 * rebuilds the same layout.
 */
package geo.coordinate;

import android.text.TextUtils;

public class CoordinatePair {
    public String fromA;
    public String toA;
    public String fromB;
    public String toB;

    public CoordinatePair(String text) {
        // Empty or null text leaves all four fields null.
        if (TextUtils.isEmpty(text)) return;

        String[] coordPair = text.split("！");

        String[] coordA = coordPair[0].split("～");
        fromA = coordA[0];
        // A pair with no tilde gets an empty to-value; for example, "a！c～d" gives fromA "a", toA
        // "", fromB "c" and toB "d".
        toA = coordA.length >= 2 ? coordA[1] : "";

        // Without the second part, fromB and toB stay null.
        if (coordPair.length >= 2) {
            String[] coordB = coordPair[1].split("～");
            fromB = coordB[0];
            toB = coordB.length >= 2 ? coordB[1] : "";
        }

    }

    public String encode() {
        if (fromB == null) return fromA + "～" + toA;
        return fromA + "～" + toA + "！" + fromB + "～" + toB;
    }

    @Override
    public String toString() {
        return fromA + ":" + toA;
    }
}
