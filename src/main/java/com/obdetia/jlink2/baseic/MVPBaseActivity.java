package com.obdetia.jlink2.baseic;

import android.content.Context;
import android.os.Bundle;

import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.ui.power.PowerOptionPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen with a presenter: mPresenter, plus multiplePresenter for any further presenters the
 * screen adds in init(). Both get every BleMsg the parsers post while the screen lives, also
 * while it is in the back stack.
 */
@SuppressWarnings("unchecked")
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends BasicActivity
        implements BaseView {

    protected T mPresenter;
    protected MultiplePresenterImpl<V> multiplePresenter;

    protected abstract T initPresenter();

    /**
     * Creates the presenters. Screens that add presenters to multiplePresenter do so here.
     */
    public void init() {
        multiplePresenter = new MultiplePresenterImpl<>();
        mPresenter = initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        mPresenter.attachView((V) this);
        if (multiplePresenter != mPresenter) {
            multiplePresenter.attachView((V) this);
        }
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        mPresenter.initialize();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mPresenter.detachView();
        if (multiplePresenter != mPresenter) {
            multiplePresenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleMsg(BleMsg msg) {
        mPresenter.refreshUI(msg);
        if (multiplePresenter != mPresenter) {
            multiplePresenter.refreshUI(msg);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void toPowerAct() {
        toAct(PowerOptionPopup.class);
    }
}
