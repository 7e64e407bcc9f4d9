/*
 * Pairs the USB2 screen's presenter with a view that can write and read back its title and
 * artist/album labels.
 */
package com.obdetia.jlink2.ui.menu.usb2;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class USB2Contract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
        void setTitle(String str);
        void setAlbumArtist(String str);
        /**
         * The getters let the presenter skip setters whose text is unchanged.
         */
        String getTitles();
        String getAlbumArtists();
    }

}
