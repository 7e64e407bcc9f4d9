package com.obdetia.jlink2.baseic;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {

    Context getContext();

    /**
     * Closes the screen.
     */
    void finish();

    /**
     * Opens the power popup.
     */
    void toPowerAct();
}
