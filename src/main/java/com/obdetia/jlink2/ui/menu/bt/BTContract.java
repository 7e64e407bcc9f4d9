/*
 * Defines what the Bluetooth screen's presenter can ask of its view (text and play image) and what
 * the view passes on to the presenter (transport requests and teardown).
 */
package com.obdetia.jlink2.ui.menu.bt;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class BTContract {

    public interface View extends BaseView {
        void setTitle(String s);

        void setAlbumArtist(String s);

        String getAlbumArtist();

        /**
         * Takes a drawable resource id, which the view applies as the play button image.
         */
        void setPlayPause(int resId);

        String getTitles();
    }

    public interface Presenter extends BasePresenter<BTContract.View> {

        void onDestroy();

        void requestNext();

        void requestPrev();

        void requestPlayPause();

    }
}
