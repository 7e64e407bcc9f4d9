/*
 * Turns the bottom control bar's input into ControlParser system requests and keeps the bar in
 * step with shared state in Constants.Info and Constants.System. initialize draws the cached
 * volume, sends one info request, and in Bluetooth mode reads the play state from AudioManager.
 * Outside Bluetooth mode, a long press on prev or next sets a flag and sends a start request, and
 * the following up or cancel with that flag set sends 77 once. refreshUI redraws volume or
 * play/pause for certain commands in groups 10, 3 and 11.
 */
package com.obdetia.jlink2.ui.menu.mediaBottom;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.baseic.IPlugApplication;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.LogUtils;

public class MediaBottomPresenter extends BasePresenterImpl<MediaBottomContract.View> implements MediaBottomContract.Presenter{

    private AudioManager mAudioManager;
    /**
     * Set by a non-Bluetooth long press on next and cleared on its release, so command 77 goes out
     * once per hold.
     */
    private boolean mAutoIncrement = false;   //长按ff
    /**
     * Same rule for prev.
     */
    private boolean mAutoDecrement = false;   //长按rev


    @Override
    public void initialize() {

        LogUtils.d("ZTstyle", "MediaBottomPresenter===>initialize");
        LogUtils.i("===============================MediaBottomPresenter-->initialize");

        // setVolCtrl draws through mView, so the view must be attached before initialize runs.
        setVolCtrl();

        ControlParser.getInstance().info().request((byte) 9);
        // Only Bluetooth mode takes the play state from AudioManager.isMusicActive; in other modes
        // the icon is redrawn from replies in refreshUI.
        mAudioManager = (AudioManager) IPlugApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (Constants.Mode.ModeType == SMode.MODE_BLUETOOTH) {
            LogUtils.i("ID3", "===============================playPauseDraw-->isMusicActive:" + mAudioManager.isMusicActive());
            Constants.System.MusicPlaying = mAudioManager.isMusicActive();
            playPauseDraw();
        }
    }

    @Override
    public void requestNext() {
        // isFastClick from the base presenter gates repeated taps; a tap it rejects sends nothing.
        if (isFastClick()) {
            LogUtils.d("ZTstyle", "MediaBottomPresenter===>requestNext");
            ControlParser.getInstance().system().request((byte) 71);
        }
    }

    @Override
    public void requestMute() {
        ControlParser.getInstance().system().request((byte) 39, (byte) 0);
    }

    /**
     * Outside Bluetooth mode it starts the hold and returns false, leaving the long click
     * unconsumed; in Bluetooth mode it sends nothing and returns true.
     */
    @Override
    public boolean requestLongNextDown() {
        if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH) {
            mView.setNextPressed(true);
            mAutoIncrement = true;
            ControlParser.getInstance().system().request((byte) 73);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean requestLongNextUp(MotionEvent event) {
        if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH) {
            // A cancelled gesture ends the hold the same way as lifting the finger, so the pressed
            // look is always cleared and 77 is still sent.
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
                mAutoIncrement = false;
                mView.setNextPressed(false);
                ControlParser.getInstance().system().request((byte) 77);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void requestPrev() {
        LogUtils.d("ZTstyle", "MediaBottomPresenter===>requestPrev");
        if (isFastClick()) {
            ControlParser.getInstance().system().request((byte) 69);
        }
    }

    @Override
    public boolean requestLongPrevDown() {
        if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH) {
            mView.setPrevPressed(true);
            mAutoDecrement = true;
            ControlParser.getInstance().system().request((byte) 75);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean requestLongPrevUp(MotionEvent event) {
        if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH) {
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
                mAutoDecrement = false;
                mView.setPrevPressed(false);
                ControlParser.getInstance().system().request((byte) 77);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void requestPlayPause() {
        LogUtils.d(TAG, "MediaBottomPresenter-->requestPlayPause");
        if (isFastClick()) {
            // The request is chosen from the cached Constants.System.MusicPlaying; nothing here
            // changes that cache, so the icon keeps its state until refreshUI redraws it.
            if (Constants.System.MusicPlaying) {
                ControlParser.getInstance().system().request((byte) 67);
            } else {
                ControlParser.getInstance().system().request((byte) 65);
            }
        }
    }

    @Override
    public void requestPlayingState() {
        if (isFastClick()) {
            ControlParser.getInstance().system().request((byte) 83);
        }
    }

    @Override
    public void requestVolUp() {
        if (isFastClick()) {
            ControlParser.getInstance().system().request((byte) 35);
        }
    }

    @Override
    public void requestVolDown() {
        if (isFastClick()) {
            ControlParser.getInstance().system().request((byte) 37);
        }
    }

    @Override
    public void onVolProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Only the icon follows the drag: progress 0 shows the mute drawable, 1 and above the
        // volume-down one.
        if (progress < 1) {
            mView.setMuteBackgroundResource(R.drawable.volumn_mute1); //mute
        } else {
            mView.setMuteBackgroundResource(R.drawable.volumn_down1);
        }
    }

    @Override
    public void onVolStopTrackingTouch(SeekBar seekBar) {
        // The new volume is cached before sending so later setVolCtrl calls redraw with it; it
        // goes as the second byte after a 0, e.g. progress 18 sends {0, 18}, and the byte cast
        // keeps only the low 8 bits.
        Constants.Info.Volume = seekBar.getProgress();
        byte[] data = {0, (byte) Constants.Info.Volume};
        ControlParser.getInstance().system().request((byte) 43, data);
    }

    public MediaBottomPresenter() {

    }

    protected void setVolCtrl() {
        mView.setVolMax(Constants.Info.VolumeMax);
        mView.setVolProgress(Constants.Info.Volume);
        // Either the mute flag or zero volume shows the mute drawable, e.g. Volume 5 with Mute
        // true still shows mute.
        if (Constants.Info.Mute || Constants.Info.Volume == 0) {
            mView.setMuteBackgroundResource(R.drawable.volumn_mute1); //mute
        } else {
            mView.setMuteBackgroundResource(R.drawable.volumn_down1);
        }
    }

    /**
     * selected true draws the playing state, false the stopped or paused state.
     */
    public void playPauseDraw() {
        if (!Constants.System.MusicPlaying) { // 停止或者暂停
            mView.selectPlayPause(false);
        } else {
            mView.selectPlayPause(true);
        }
    }

    @Override
    public void refreshUI(BleMsg msg) {
        super.refreshUI(msg);
        // Group 10: command 40 redraws volume, while 66, 68 and 84 redraw play/pause, but only
        // outside Bluetooth mode.
        if (10 == msg.group) {
            switch (msg.cmd) {
                case 40:
                    setVolCtrl();
                    break;
                case 66:
                case 68:
                    if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH)
                        playPauseDraw();
                    break;
                case 84:
                    if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH) {
                        playPauseDraw();// 获取当前的播放模式
                    }
                    break;
                default:
                    break;
            }
        } else if (msg.group == 3) {
            // Command 26 is also handled by DiscPresenter; here it redraws play/pause outside
            // Bluetooth mode, and group 11 commands 4 and 10 redraw volume.
            if (msg.cmd == 26) {
                if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH) {
                    playPauseDraw(); //更新play pause
                }
            }
        } else if (msg.group == 11) {
            if (msg.cmd == 4 || msg.cmd == 10) {
                setVolCtrl();
            }
        }
    }
}
