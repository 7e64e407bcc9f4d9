/*
 * Pairs the USB screen's presenter with a view that can write and read back its title and
 * artist/album labels.
 */
package com.obdetia.jlink2.ui.menu.usb;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class USBContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
        void setTitle(String str);
        void setAlbumArtist(String str);
        /**
         * The getters return the labels' current text, which the presenter compares before calling
         * a setter.
         */
        String getTitles();
        String getAlbumArtists();
    }

}
