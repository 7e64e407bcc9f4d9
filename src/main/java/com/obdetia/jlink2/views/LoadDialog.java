package com.obdetia.jlink2.views;

import android.app.Dialog;

/**
 * The loading dialog a screen shows while it waits for the head unit.
 */
public class LoadDialog {

    private static Dialog loadDialog;

    /**
     * Dismisses the loading dialog if one shows.
     */
    public static void clear() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog = null;
    }
}
