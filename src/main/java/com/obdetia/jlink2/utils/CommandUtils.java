package com.obdetia.jlink2.utils;

import android.content.Context;
import android.content.res.Resources;

public class CommandUtils {

    /**
     * Drops the NUL padding of fixed-width device fields and the replacement characters that bytes
     * of another charset decode to. Null stays null.
     */
    public static String messyCode(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\u0000", "").replace("\uFFFD", "");
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
