/*
 * Splits the media control bar into a view that shows volume, mute icon, play/pause and the
 * prev/next pressed states, and a presenter that turns button presses and seek-bar moves into
 * device requests.
 */
package com.obdetia.jlink2.ui.menu.mediaBottom;

import android.view.MotionEvent;
import android.widget.SeekBar;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public interface MediaBottomContract {

    interface View extends BaseView {

        void setVolProgress(int progress); // 설정 볼륨

        void setVolMax(int max); //최대 볼륨

        void setMuteBackgroundResource(int resId);

        void selectPlayPause(boolean selected);

        void setPlayPause(int resId);

        void setPrevPressed(boolean pressed);

        void setNextPressed(boolean pressed);
    }

    interface Presenter extends BasePresenter<View> {

        void requestNext();

        /**
         * In each Down/Up pair the result is handed back to the Android listener, so true consumes
         * the event.
         */
        boolean requestLongNextDown();

        boolean requestLongNextUp(MotionEvent event);

        void requestPrev();

        boolean requestLongPrevDown();

        boolean requestLongPrevUp(MotionEvent event);

        void requestPlayPause();

        void requestPlayingState();

        void requestVolUp();

        void requestVolDown();

        void requestMute();

        void onVolProgressChanged(SeekBar seekBar, int progress, boolean b);

        void onVolStopTrackingTouch(SeekBar seekBar);
    }
}
