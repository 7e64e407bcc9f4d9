/*
 * Drives the radio screen as the view half of a presenter pair. RadioPresenter, created in
 * initPresenter, calls the RadioContract.View methods here to show seek bars, the frequency, the
 * band label and the six preset buttons, and user input is turned into presenter requests. A click
 * on a preset selects a stored station and a long click saves to it. The band label opens
 * BandOptionPopup. The previous and next controls from MediaBottomAct tune on a short press and
 * seek when held.
 */
package com.obdetia.jlink2.ui.menu.radio;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.ui.menu.mediaBottom.MediaBottomAct;
import com.obdetia.jlink2.views.ArialTextView;
import com.obdetia.jlink2.views.RedocnButton;
import com.obdetia.jlink2.views.RedocnTextView;

public class RadioActivity extends MediaBottomAct<RadioContract.View, RadioPresenter> implements RadioContract.View {

    @BindView(R.id.btn_p1)
    RedocnButton btnP1;
    @BindView(R.id.btn_p2)
    RedocnButton btnP2;
    @BindView(R.id.btn_p3)
    RedocnButton btnP3;
    @BindView(R.id.btn_p4)
    RedocnButton btnP4;
    @BindView(R.id.btn_p5)
    RedocnButton btnP5;
    @BindView(R.id.btn_p6)
    RedocnButton btnP6;
    @BindView(R.id.fmSeekBar)
    SeekBar fmSeekBar;
    @BindView(R.id.amSeekBar)
    SeekBar amSeekBar;
    @BindView(R.id.weatherSeekBar)
    SeekBar weatherSeekBar;
    @BindView(R.id.ltv_freq)
    RedocnTextView ltvFreq;
    @BindView(R.id.ltv_hz)
    ArialTextView ltvHz;
    @BindView(R.id.radio_channel_button)
    Button radioChannelButton;
    @BindView(R.id.option_preset)
    Button optionPreset;
    @BindView(R.id.option_autostore)
    Button optionAutostore;
    @BindView(R.id.ltvBand)
    ArialTextView ltvBand;

    @Override
    protected RadioPresenter initPresenter() {
        return new RadioPresenter();
    }

    @Override
    protected int initViewResId() {
        return R.layout.activity_radio;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.title_activity_radio);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The three seek bars are disabled so the user cannot drag them; they only display the
        // progress that the presenter pushes through the progress setters.
        amSeekBar.setEnabled(false);
        fmSeekBar.setEnabled(false);
        weatherSeekBar.setEnabled(false);
        setPlayEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is the instance built by initPresenter; its own onDestroy is called once the
        // activity is going away.
        mPresenter.onDestroy();
    }

    @Override
    public void fmSeekBarVisibility(int visibility) {
        // visibility takes Android's View.VISIBLE, INVISIBLE or GONE constants as passed by the
        // presenter.
        fmSeekBar.setVisibility(visibility);
    }

    @Override
    public void amSeekBarVisibility(int visibility) {
        amSeekBar.setVisibility(visibility);
    }

    @Override
    public void weatherSeekBarVisibility(int visibility) {
        weatherSeekBar.setVisibility(visibility);
    }

    @Override
    public void fmSeekBarProgress(int progress) {
        fmSeekBar.setProgress(progress);
    }

    @Override
    public void amSeekBarProgress(int progress) {
        amSeekBar.setProgress(progress);
    }

    @Override
    public void weatherSeekBarProgress(int progress) {
        weatherSeekBar.setProgress(progress);
    }

    @Override
    public void setCurrFrq(String txt) {
        ltvFreq.setText(txt);
    }

    @Override
    public void setBandType(String txt) {
        radioChannelButton.setText(txt);
    }

    @Override
    public void setFrqHz(String txt) {
        ltvHz.setText(txt);
    }

    @Override
    public void setPresetScan(boolean flag) {
        optionPreset.setSelected(flag);
    }

    @Override
    public void setAutoStore(boolean flag) {
        optionAutostore.setSelected(flag);
    }

    @Override
    public void setPreset1(String txt) {
        btnP1.setText(txt);
    }

    @Override
    public void setPreset2(String txt) {
        btnP2.setText(txt);
    }

    @Override
    public void setPreset3(String txt) {
        btnP3.setText(txt);
    }

    @Override
    public void setPreset4(String txt) {
        btnP4.setText(txt);
    }

    @Override
    public void setPreset5(String txt) {
        btnP5.setText(txt);
    }

    @Override
    public void setPreset6(String txt) {
        btnP6.setText(txt);
    }

    @Override
    public void setSelectP1(boolean flag) {
        btnP1.setSelected(flag);
    }

    @Override
    public void setSelectP2(boolean flag) {
        btnP2.setSelected(flag);
    }

    @Override
    public void setSelectP3(boolean flag) {
        btnP3.setSelected(flag);
    }

    @Override
    public void setSelectP4(boolean flag) {
        btnP4.setSelected(flag);
    }

    @Override
    public void setSelectP5(boolean flag) {
        btnP5.setSelected(flag);
    }

    @Override
    public void setSelectP6(boolean flag) {
        btnP6.setSelected(flag);
    }

    /**
     * Clears every preset highlight so that, after a click handler selects one, exactly one preset
     * button is shown as selected.
     */
    public void clearPresent() {
        btnP1.setSelected(false);
        btnP2.setSelected(false);
        btnP3.setSelected(false);
        btnP4.setSelected(false);
        btnP5.setSelected(false);
        btnP6.setSelected(false);
    }

    @OnClick({R.id.ltvBand, R.id.radio_channel_button, R.id.option_preset, R.id.option_autostore
            , R.id.btn_p1, R.id.btn_p2, R.id.btn_p3, R.id.btn_p4, R.id.btn_p5, R.id.btn_p6
    })
    public void onViewClicked(View view) {
        // ltvBand opens the band choice popup, while radio_channel_button asks the presenter to
        // change band directly, without the popup.
        switch (view.getId()) {
            case R.id.ltvBand:
                toAct(BandOptionPopup.class);
                break;
            case R.id.radio_channel_button:
                mPresenter.requestBandChange();
                break;
            case R.id.option_preset:
                mPresenter.requestPresetScan();
                break;
            case R.id.option_autostore:
                mPresenter.requestAutoStore();
                break;
            case R.id.btn_p1:
                // The highlight is set here before the request goes out, so the button shows as
                // selected without waiting for the presenter. Preset numbers sent on click are
                // one-based: btn_p1 sends 1 and btn_p6 sends 6.
                clearPresent();
                setSelectP1(true);
                mPresenter.requestSelectPreset(1);
                break;
            case R.id.btn_p2:
                clearPresent();
                setSelectP2(true);
                mPresenter.requestSelectPreset(2);
                break;
            case R.id.btn_p3:
                clearPresent();
                setSelectP3(true);
                mPresenter.requestSelectPreset(3);
                break;
            case R.id.btn_p4:
                clearPresent();
                setSelectP4(true);
                mPresenter.requestSelectPreset(4);
                break;
            case R.id.btn_p5:
                clearPresent();
                setSelectP5(true);
                mPresenter.requestSelectPreset(5);
                break;
            case R.id.btn_p6:
                clearPresent();
                setSelectP6(true);
                mPresenter.requestSelectPreset(6);
                break;
        }
    }

    /**
     * A long click saves rather than selects and passes a zero-based slot: btn_p1 sends 0 and
     * btn_p6 sends 5, one less than a click sends for the same button.
     */
    @OnLongClick({R.id.btn_p1, R.id.btn_p2, R.id.btn_p3, R.id.btn_p4, R.id.btn_p5, R.id.btn_p6})
    public boolean onViewLongClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_p1:
                clearPresent();
                setSelectP1(true);
                mPresenter.requestPresetSave(0);
                break;
            case R.id.btn_p2:
                clearPresent();
                setSelectP2(true);
                mPresenter.requestPresetSave(1);
                break;
            case R.id.btn_p3:
                clearPresent();
                setSelectP3(true);
                mPresenter.requestPresetSave(2);
                break;
            case R.id.btn_p4:
                clearPresent();
                setSelectP4(true);
                mPresenter.requestPresetSave(3);
                break;
            case R.id.btn_p5:
                clearPresent();
                setSelectP5(true);
                mPresenter.requestPresetSave(4);
                break;
            case R.id.btn_p6:
                clearPresent();
                setSelectP6(true);
                mPresenter.requestPresetSave(5);
                break;
        }
        // Returning true consumes the long click, so Android does not also deliver the ordinary
        // click, which would send requestSelectPreset after the save.
        return true;
    }

    @Override
    protected void onNextClick() {
        // A short press on next steps the frequency up and a short press on previous steps it
        // down; holding either control calls the seek requests below instead.
        mPresenter.requestTuneUp();
    }

    @Override
    protected void onPrevClick() {
        mPresenter.requestTuneDown();
    }

    @Override
    protected boolean onNextLongClickDown() {
        mPresenter.requestSeekUp();
        return true;
    }

    @Override
    protected boolean onPrevLongClickDown() {
        mPresenter.requestSeekDown();
        return true;
    }
}
