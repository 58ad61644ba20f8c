/*
 * Formats a color int as an uppercase #RRGGBB string and drops the alpha.
 */
package com.lib.vinson.util;

import android.graphics.Color;

/**
 *类说明：颜色工具类
 */

public class ColorUtil {

    public static String toHexEncode(int color) {
        String r, g, b;
        StringBuilder su = new StringBuilder();
        r = Integer.toHexString(Color.red(color));
        g = Integer.toHexString(Color.green(color));
        b = Integer.toHexString(Color.blue(color));
        // Each channel is padded to two digits, so red 10, green 11 and blue 255 become "#0A0BFF".
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        r = r.toUpperCase();
        g = g.toUpperCase();
        b = b.toUpperCase();
        su.append("#");
        su.append(r);
        su.append(g);
        su.append(b);
        return su.toString();
    }
}
