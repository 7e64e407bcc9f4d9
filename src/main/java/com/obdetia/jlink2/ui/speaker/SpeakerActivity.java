/*
 * Shows the speaker settings. Clicks enter onViewClicked, which maps each button id to one
 * SpeakerPresenter call, and the presenter draws results back through the setters, which write
 * straight into the bound views. MVPBaseActivity creates, attaches and initializes the presenter
 * and forwards BleMsg replies to it. Views are bound in BasicActivity.onCreate before the
 * presenter's initialize and unbound in onDestroy, so every setter relies on running between the
 * two.
 */
package com.obdetia.jlink2.ui.speaker;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.MVPBaseActivity;
import com.obdetia.jlink2.model.tools.Constants;

/**
 * Speaker and EQ screen: EQ type, bass, mid, treble, balance, fader, loudness, beep, mute and
 * zones. Every press is forwarded to SpeakerPresenter, which draws the values through the View
 * setters below.
 */
public class SpeakerActivity extends MVPBaseActivity<SpeakerContract.View, SpeakerPresenter>
        implements SpeakerContract.View {

    @BindView(R.id.eq_type_text)
    TextView eqTypeText;
    @BindView(R.id.bass_text)
    TextView bassText;
    /**
     * Bass, mid, treble, balance and fader each have a left and a right bar whose progress the
     * presenter sets separately.
     */
    @BindView(R.id.bass_progress_left)
    ProgressBar bassProgressLeft;
    @BindView(R.id.bass_progress_right)
    ProgressBar bassProgressRight;
    /**
     * Whole mid row, shown or hidden by the presenter through setMidVisibility.
     */
    @BindView(R.id.mid_layout)
    LinearLayout midLayout;
    @BindView(R.id.mid_text)
    TextView midText;
    @BindView(R.id.mid_progress_left)
    ProgressBar midProgressLeft;
    @BindView(R.id.mid_progress_right)
    ProgressBar midProgressRight;
    @BindView(R.id.treble_text)
    TextView trebleText;
    @BindView(R.id.treble_progress_left)
    ProgressBar trebleProgressLeft;
    @BindView(R.id.treble_progress_right)
    ProgressBar trebleProgressRight;
    @BindView(R.id.balance_text)
    TextView balanceText;
    @BindView(R.id.balance_progress_left)
    ProgressBar balanceProgressLeft;
    @BindView(R.id.balance_progress_right)
    ProgressBar balanceProgressRight;
    /**
     * Whole fader row, shown or hidden through setFaderLayoutVisibility.
     */
    @BindView(R.id.fader_layout)
    LinearLayout faderLayout;
    @BindView(R.id.fader_text)
    TextView faderText;
    @BindView(R.id.fader_progress_left)
    ProgressBar faderProgressLeft;
    @BindView(R.id.fader_progress_right)
    ProgressBar faderProgressRight;
    @BindView(R.id.loudness_button)
    Button loudnessButton;
    @BindView(R.id.mute_button)
    Button muteButton;
    /**
     * Row holding both zone buttons, shown or hidden through setZoneLayoutVisibility.
     */
    @BindView(R.id.zone_layout)
    LinearLayout zoneLayout;
    @BindView(R.id.zone1_button)
    Button zone1Button;
    @BindView(R.id.zone2_button)
    Button zone2Button;

    /**
     * One new presenter per screen, created in init() before the base attaches it and calls its
     * initialize.
     */
    @Override
    protected SpeakerPresenter initPresenter() {
        return new SpeakerPresenter();
    }

    @Override
    protected int initViewResId() {
        return R.layout.activity_speaker;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.title_activity_speaker);
    }

    /**
     * Nothing to do here; the presenter's initialize, run by MVPBaseActivity after this, does the
     * setup.
     */
    @Override
    protected void initialize() {
    }

    @Override
    protected void onDestroy() {
        // By the time mPresenter.onDestroy runs, the base has unregistered from the EventBus,
        // unbound the views and detached the presenter, so that call cannot reach any view.
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * These ids must match CLICK_IDS in the view binding, which attaches the listener; beep_button
     * is clicked here but has no field.
     */
    @OnClick({R.id.eq_type_down, R.id.eq_type_up, R.id.bass_down, R.id.bass_up, R.id.mid_down, R.id.mid_up,
            R.id.treble_down, R.id.treble_up, R.id.balance_down, R.id.balance_up, R.id.fader_down, R.id.fader_up,
            R.id.loudness_button, R.id.beep_button, R.id.mute_button, R.id.zone1_button, R.id.zone2_button})
    public void onViewClicked(View view) {
        // An id not listed in the switch does nothing.
        switch (view.getId()) {
            case R.id.eq_type_down:
                mPresenter.onTypeNoDown();
                break;
            case R.id.eq_type_up:
                mPresenter.onTypeNoUp();
                break;
            case R.id.bass_down:
                mPresenter.onBassDown();
                break;
            case R.id.bass_up:
                mPresenter.onBassUp();
                break;
            case R.id.mid_down:
                mPresenter.onMidDown();
                break;
            case R.id.mid_up:
                mPresenter.onMidUp();
                break;
            case R.id.treble_down:
                mPresenter.onTrebleDown();
                break;
            case R.id.treble_up:
                mPresenter.onTrebleUp();
                break;
            case R.id.balance_down:
                mPresenter.onBalanceDown();
                break;
            case R.id.balance_up:
                mPresenter.onBalanceUp();
                break;
            case R.id.fader_down:
                mPresenter.onFaderDown();
                break;
            case R.id.fader_up:
                mPresenter.onFaderUp();
                break;
            case R.id.loudness_button:
                mPresenter.onLoudness();
                break;
            case R.id.beep_button:
                mPresenter.onBeep();
                break;
            case R.id.mute_button:
                mPresenter.onMute();
                break;
            // Both zone buttons call the same presenter method, told apart by
            // Constants.System.ZONE1 or ZONE2.
            case R.id.zone1_button:
                mPresenter.onZone(Constants.System.ZONE1);
                break;
            case R.id.zone2_button:
                mPresenter.onZone(Constants.System.ZONE2);
                break;
        }
    }

    /**
     * Sets only the selected state; which zone is selected is decided by the presenter.
     */
    @Override
    public void selectZone1(boolean select) {
        zone1Button.setSelected(select);
    }

    @Override
    public void selectZone2(boolean select) {
        zone2Button.setSelected(select);
    }

    @Override
    public void selectMute(boolean mute) {
        muteButton.setSelected(mute);
    }

    @Override
    public void selectLoudness(boolean loudness) {
        loudnessButton.setSelected(loudness);
    }

    @Override
    public void setTypeNo(String text) {
        eqTypeText.setText(text);
    }

    @Override
    public void setBassValue(String text) {
        bassText.setText(text);
    }

    /**
     * One max for both treble bars; a ProgressBar clamps later progress values to 0..max, so the
     * max should be set before the progress.
     */
    @Override
    public void setTrebleMax(int max) {
        trebleProgressLeft.setMax(max);
        trebleProgressRight.setMax(max);
    }

    /**
     * Same as treble: both bass bars share the max.
     */
    @Override
    public void setBassMax(int max) {
        bassProgressLeft.setMax(max);
        bassProgressRight.setMax(max);
    }

    @Override
    public void setBassProgressLeft(int value) {
        bassProgressLeft.setProgress(value);
    }

    @Override
    public void setBassProgressRight(int value) {
        bassProgressRight.setProgress(value);
    }

    @Override
    public void setTrebleProgressLeft(int value) {
        trebleProgressLeft.setProgress(value);
    }

    @Override
    public void setTrebleProgressRight(int value) {
        trebleProgressRight.setProgress(value);
    }

    @Override
    public void setTrebleValue(String text) {
        trebleText.setText(text);
    }

    @Override
    public void setMid(String text) {
        midText.setText(text);
    }

    /**
     * Same as treble: both mid bars share the max.
     */
    @Override
    public void setMidMax(int max) {
        midProgressLeft.setMax(max);
        midProgressRight.setMax(max);
    }

    @Override
    public void setMidProgressLeft(int value) {
        midProgressLeft.setProgress(value);
    }

    @Override
    public void setMidProgressRight(int value) {
        midProgressRight.setProgress(value);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    @Override
    public void setMidVisibility(int visibility) {
        midLayout.setVisibility(visibility);
    }

    @Override
    public void setBalanceProgressLeft(int value) {
        balanceProgressLeft.setProgress(value);
    }

    @Override
    public void setBalanceProgressRight(int value) {
        balanceProgressRight.setProgress(value);
    }

    @Override
    public void setBalanceValue(String text) {
        balanceText.setText(text);
    }

    /**
     * Takes a View visibility constant, like setMidVisibility.
     */
    @Override
    public void setFaderLayoutVisibility(int visibility) {
        faderLayout.setVisibility(visibility);
    }

    /**
     * Takes a View visibility constant; hides or shows both zone buttons together.
     */
    @Override
    public void setZoneLayoutVisibility(int visibility) {
        zoneLayout.setVisibility(visibility);
    }

    @Override
    public void setFaderProgressLeft(int value) {
        faderProgressLeft.setProgress(value);
    }

    @Override
    public void setFaderProgressRight(int value) {
        faderProgressRight.setProgress(value);
    }

    @Override
    public void setFaderValue(String text) {
        faderText.setText(text);
    }
}
