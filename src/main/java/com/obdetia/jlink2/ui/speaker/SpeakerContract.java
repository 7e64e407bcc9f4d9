/*
 * Declares the two interfaces that connect the speaker screen's presenter and view. The view
 * reports each button as one presenter call: zone choice, paired up and down steps, toggles, and
 * onDestroy. The presenter answers through view setters for labels, maxima, paired left and right
 * progress bars, selection states and layout visibility.
 */
package com.obdetia.jlink2.ui.speaker;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class SpeakerContract {
    /**
     * Up and down handlers come in pairs for each adjustable value. onDestroy lets the
     * implementation stop work still pending.
     */
    public interface Presenter extends BasePresenter<View> {

        void onZone(int zone);

        void onTypeNoUp();
        void onTypeNoDown();

        void onBassUp();
        void onBassDown();

        void onMidUp();
        void onMidDown();

        void onTrebleUp();
        void onTrebleDown();

        void onBalanceUp();
        void onBalanceDown();

        void onFaderUp();
        void onFaderDown();

        void onLoudness();
        void onMute();
        void onBeep();

        void onDestroy();
    }


    /**
     * Each centered control is drawn as a left and a right progress bar plus a text label. The
     * visibility setters take Android View constants such as View.VISIBLE and View.GONE.
     */
    public interface View extends BaseView {

        void selectZone1(boolean select);
        void selectZone2(boolean select);
        void selectMute(boolean mute);

        void selectLoudness(boolean loudness);

        void setTypeNo(String text);
        void setBassValue(String text);
        void setTrebleMax(int max);
        void setBassMax(int max);
        void setBassProgressLeft(int value);
        void setBassProgressRight(int value);
        void setTrebleProgressLeft(int value);
        void setTrebleProgressRight(int value);
        void setTrebleValue(String text);

        void setMid(String text);
        void setMidMax(int max);
        void setMidProgressLeft(int value);
        void setMidProgressRight(int value);
        void setMidVisibility(int visibility);

        void setBalanceProgressLeft(int value);
        void setBalanceProgressRight(int value);
        void setBalanceValue(String text);

        void setFaderLayoutVisibility(int visibility);
        void setZoneLayoutVisibility(int visibility);
        void setFaderProgressLeft(int value);
        void setFaderProgressRight(int value);
        void setFaderValue(String text);
    }
}
