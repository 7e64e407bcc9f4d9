package com.obdetia.jlink2.baseic;

import com.obdetia.jlink2.model.tools.BleMsg;

public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();

    void initialize();

    /**
     * Gets every message the parsers post while the screen lives.
     */
    void refreshUI(BleMsg msg);
}
