/*
 * Looks up the bottom-bar controls of one activity once, in the constructor, and keeps them.
 * Screens then attach click listeners through the setters and read the play, prev, next, down and
 * seek views through the getters. Up, power and setting have setters only. The activity's content
 * view must already hold layout_bottom. Otherwise findViewById returns null and the first setter
 * call throws a NullPointerException.
 */
package com.obdetia.jlink2.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obdetia.jlink2.R;

/**
 * Finds the views of the media screens' bottom bar (layout_bottom).
 */
public class ButtomViewBuilder {

    private ImageView ivDown, ivUp, ivPrev, ivPlay, ivNext, ivPower, ivSetting;
    private SeekBar seekBar;

    /**
     * Call this after setContentView. Every view is resolved here and never looked up again, so
     * the builder is tied to this activity's view tree.
     */
    public ButtomViewBuilder(Activity activity) {
        ivDown = activity.findViewById(R.id.iv_down);
        ivUp = activity.findViewById(R.id.iv_up);
        ivPrev = activity.findViewById(R.id.iv_prev);
        ivPlay = activity.findViewById(R.id.iv_play);
        ivNext = activity.findViewById(R.id.iv_next);
        ivPower = activity.findViewById(R.id.iv_power);
        ivSetting = activity.findViewById(R.id.iv_setting);
        seekBar = activity.findViewById(R.id.seekBar);
    }

    /**
     * The getters hand back the same view objects, so state set on them, such as selection or seek
     * progress, shows on screen.
     */
    public ImageView getIvDown() {
        return ivDown;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public ImageView getIvPrev() {
        return ivPrev;
    }

    public ImageView getIvNext() {
        return ivNext;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setDownOnClickListener(View.OnClickListener listener) {
        ivDown.setOnClickListener(listener);
    }

    public void setUpOnClickListener(View.OnClickListener listener) {
        ivUp.setOnClickListener(listener);
    }

    public void setPlayOnClickListener(View.OnClickListener listener) {
        ivPlay.setOnClickListener(listener);
    }

    public void setPrevOnClickListener(View.OnClickListener listener) {
        ivPrev.setOnClickListener(listener);
    }

    public void setNextOnClickListener(View.OnClickListener listener) {
        ivNext.setOnClickListener(listener);
    }

    public void setPowerOnClickListener(View.OnClickListener listener) {
        ivPower.setOnClickListener(listener);
    }

    public void setSettOnClickListener(View.OnClickListener listener) {
        ivSetting.setOnClickListener(listener);
    }
}
