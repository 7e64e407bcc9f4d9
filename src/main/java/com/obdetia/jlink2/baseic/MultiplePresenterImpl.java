package com.obdetia.jlink2.baseic;

import com.obdetia.jlink2.model.tools.BleMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets one screen run several presenters: each call is passed on to every presenter added with
 * requestPresenter. The screen implements the view of each of them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MultiplePresenterImpl<V extends BaseView> extends BasePresenterImpl<V> {

    private List<BasePresenter> presenters = new ArrayList<>();

    public void requestPresenter(BasePresenter... presenter) {
        presenters.addAll(Arrays.asList(presenter));
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        for (BasePresenter presenter : presenters) {
            presenter.attachView(view);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
    }

    @Override
    public void initialize() {
        for (BasePresenter presenter : presenters) {
            presenter.initialize();
        }
    }

    @Override
    public void refreshUI(BleMsg msg) {
        for (BasePresenter presenter : presenters) {
            presenter.refreshUI(msg);
        }
    }
}
