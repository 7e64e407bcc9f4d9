/*
 * Defines the two interfaces the radio screen and its presenter share. The presenter pushes text,
 * visibility, progress and selection state into the View, and the View forwards user actions as
 * the Presenter's request calls.
 */
package com.obdetia.jlink2.ui.menu.radio;

import com.obdetia.jlink2.baseic.BasePresenter;
import com.obdetia.jlink2.baseic.BaseView;

public class RadioContract {
    /**
     * Visibility arguments take Android View constants such as VISIBLE or GONE. Each setSelectP
     * method marks one preset button as highlighted or not.
     */
    interface View extends BaseView{
        void fmSeekBarVisibility(int visibility);
        void amSeekBarVisibility(int visibility);

        void fmSeekBarProgress(int progress);
        void amSeekBarProgress(int progress);
        void weatherSeekBarProgress(int progress);

        void weatherSeekBarVisibility(int visibility);

        void setBandType(String text);
        void setPreset1(String text);
        void setPreset2(String text);
        void setPreset3(String text);
        void setPreset4(String text);
        void setPreset5(String text);
        void setPreset6(String text);
        void setCurrFrq(String text);
        void setFrqHz(String text);
        void setAutoStore(boolean state);

        void setSelectP1(boolean enable);
        void setSelectP2(boolean enable);
        void setSelectP3(boolean enable);
        void setSelectP4(boolean enable);
        void setSelectP5(boolean enable);
        void setSelectP6(boolean enable);

        void setPresetScan(boolean enable);


    }

    /**
     * Request methods send commands over the device link rather than updating the view; screen
     * updates follow later through the presenter's refresh path.
     */
    interface Presenter extends BasePresenter<View> {
        void requestBandChange();
        void requestPresetInfo();
        void requestSelectPreset(int presetNo);
        void requestTuneDown();
        void requestTuneUp();
        void requestSeekDown();
        void requestSeekUp();
        void requestAutoStore();
        void requestPresetScan();
        void requestFuncRelease();
        void requestFreqInfo();
        void requestPresetSave(int no);
        void requestArea();
        void onDestroy();
    }

}
