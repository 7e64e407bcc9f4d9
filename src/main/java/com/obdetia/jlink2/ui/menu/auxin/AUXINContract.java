/*
 * Pairs an empty view interface and presenter interface for the AUX-in screen; neither adds
 * anything to its base type.
 */
package com.obdetia.jlink2.ui.menu.auxin;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class AUXINContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter<AUXINContract.View> {
    }
}
