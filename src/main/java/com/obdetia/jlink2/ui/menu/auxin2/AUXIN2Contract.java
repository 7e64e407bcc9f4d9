/*
 * Declares empty view and presenter interfaces for the second AUX-in screen; all behaviour comes
 * from the base types.
 */
package com.obdetia.jlink2.ui.menu.auxin2;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class AUXIN2Contract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter<AUXIN2Contract.View> {
    }
}
