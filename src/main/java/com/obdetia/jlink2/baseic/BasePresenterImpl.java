package com.obdetia.jlink2.baseic;

import android.os.SystemClock;

import com.obdetia.jlink2.model.tools.BleMsg;

public abstract class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    /**
     * Taps closer together than this are dropped by isFastClick().
     */
    private static final int MIN_CLICK_DELAY_TIME = 200;

    protected String TAG = getClass().getSimpleName();
    protected V mView;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void refreshUI(BleMsg msg) {
    }

    /**
     * True when the tap may go out: false only when this presenter accepted a tap less than
     * 200 ms before.
     */
    protected boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
