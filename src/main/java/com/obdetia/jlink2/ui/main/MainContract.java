/*
 * Pairs the main screen's view and presenter interfaces. The presenter receives orientation,
 * resume, grid position, info clicks and exit. The view exposes its grid, adapter, info icon and
 * navigation.
 */
package com.obdetia.jlink2.ui.main;

import android.widget.GridView;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public interface MainContract {
    interface View extends BaseView {
        void toActivity(Class cls);

        GridView getGridView();

        void setInfoImgResId(int resId);

        void setAdapter(MenuAdapter adapter);
    }

    interface Presenter extends BasePresenter<View> {
        void orientation(int orientation);

        void onClickMore();

        void onResume(int orientation);

        void requestMode(int pos);

        void exitApp();
    }
}
