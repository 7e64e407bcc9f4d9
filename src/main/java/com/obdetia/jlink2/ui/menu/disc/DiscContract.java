/*
 * Pairs the disc screen's view, which sets and reads back its title and artist/album text, with a
 * presenter adding nothing to BasePresenter.
 */
package com.obdetia.jlink2.ui.menu.disc;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class DiscContract {
    public interface View extends BaseView {
        void setTitle(String title);
        void setAlbumArtist(String albumArtist);
        String getTitles();
        String getAlbumArtists();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
