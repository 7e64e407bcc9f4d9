/*
 * Base for media screens that share a bottom control bar: volume down and up (long press on down
 * mutes), play/pause, previous and next with separate long-press handling, a volume seek bar, and
 * power and settings buttons. init creates a MediaBottomPresenter and hands it to
 * multiplePresenter next to the subclass's own presenter; initialize builds the bar, wires its
 * listeners to that presenter, then starts it. Subclasses can override the protected on...Click
 * hooks to change what a button does, and the presenter draws state back through the
 * MediaBottomContract.View setters.
 */
package com.obdetia.jlink2.ui.menu.mediaBottom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.baseic.BaseView;
import com.obdetia.jlink2.baseic.MVPBaseActivity;
import com.obdetia.jlink2.ui.power.PowerOptionPopup;
import com.obdetia.jlink2.ui.speaker.SpeakerActivity;
import com.obdetia.jlink2.views.ButtomViewBuilder;

public abstract class MediaBottomAct<V extends BaseView, T extends BasePresenterImpl<V>> extends MVPBaseActivity<V, T>
        implements MediaBottomContract.View {

    /**
     * Created in init, so it is null until init has run.
     */
    protected MediaBottomPresenter mbPresenter;

    /**
     * Set only in initialize; the play and prev/next setters below use it with no null check, so
     * they need initialize to have run first.
     */
    protected ButtomViewBuilder buttomView;

    @Override
    public void init() {
        super.init();
        mbPresenter = new MediaBottomPresenter();
        multiplePresenter.requestPresenter(mbPresenter);
    }

    @Override
    protected void initialize() {
        // Subclasses that override initialize, like DiscActivity, must call super or none of this
        // wiring happens.
        buttomView = new ButtomViewBuilder(this);
        if (buttomView!=null) {

            buttomView.setDownOnClickListener(new MyOnClick());
            // A long press on volume-down requests mute instead of a single step down.
            buttomView.getIvDown().setOnLongClickListener(longMuteClickListener);
            buttomView.setUpOnClickListener(new MyOnClick());
            buttomView.setPlayOnClickListener(new MyOnClick());
            buttomView.setPrevOnClickListener(new MyOnClick());
            buttomView.setNextOnClickListener(new MyOnClick());
            buttomView.setPowerOnClickListener(new MyOnClick());
            buttomView.setSettOnClickListener(new MyOnClick());

            // One PrevLongClick handles the long click that starts a hold, and a second one sees
            // the touch events, including the release that ends it.
            buttomView.getIvPrev().setOnLongClickListener(new PrevLongClick());
            buttomView.getIvPrev().setOnTouchListener(new PrevLongClick());
            buttomView.getIvNext().setOnLongClickListener(new NextLongClick());
            buttomView.getIvNext().setOnTouchListener(new NextLongClick());
            buttomView.getSeekBar().setOnSeekBarChangeListener(new MySeekBarChange());
            // Starts unselected; the presenter selects it once it knows music is playing.
            buttomView.getIvPlay().setSelected(false); //play
        }
        // Runs after the bar exists, since the presenter draws into the seek bar and mute icon as
        // soon as it starts.
        mbPresenter.initialize();
    }

    @Override
    public void setVolProgress(int progress) {
        if (buttomView != null) {
            buttomView.getSeekBar().setProgress(progress);
        }
    }

    @Override
    public void setVolMax(int max) {
        if (buttomView != null)
            buttomView.getSeekBar().setMax(max);
    }

    @Override
    public void setMuteBackgroundResource(int resId) {
        if (buttomView != null)
            buttomView.getIvDown().setImageResource(resId);
    }

    @Override
    public void selectPlayPause(boolean selected){
        buttomView.getIvPlay().setSelected(selected);
    }

    @Override
    public void setPlayPause(int resId){
        buttomView.getIvPlay().setImageResource(resId);
    }

    @Override
    public void setPrevPressed(boolean pressed){
        buttomView.getIvPrev().setPressed(pressed);
    }

    @Override
    public void setNextPressed(boolean pressed){
        buttomView.getIvNext().setPressed(pressed);
    }

    /**
     * Enabling also clears the selected state; disabling leaves it as it was.
     */
    protected void setPlayEnable(boolean playEnable) {
        buttomView.getIvPlay().setEnabled(playEnable);
        if (playEnable) {
            buttomView.getIvPlay().setSelected(false);
        } else {
            buttomView.getIvPlay().setEnabled(false);
        }
    }

    View.OnLongClickListener longMuteClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            mbPresenter.requestMute();
            return true;
        }
    };

    /**
     * Dispatches on view id: power and settings open PowerOptionPopup and SpeakerActivity, volume
     * goes straight to mbPresenter, and prev, next and play go through the overridable hooks.
     */
    private class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_down) {
                mbPresenter.requestVolDown();
            } else if (id == R.id.iv_next) {
                onNextClick();
            } else if (id == R.id.iv_play) {
                onPlayPauseClick();
            } else if (id == R.id.iv_power) {
                toAct(PowerOptionPopup.class);
            } else if (id == R.id.iv_prev) {
                onPrevClick();
            } else if (id == R.id.iv_setting) {
                toAct(SpeakerActivity.class);
            } else if (id == R.id.iv_up) {
                mbPresenter.requestVolUp();
            }
        }
    }

    /**
     * Each hook forwards by default to the matching mbPresenter request; the Down and Up variants
     * return what the listener returns, where true consumes the event.
     */
    protected void onNextClick() {
        mbPresenter.requestNext();
    }

    protected boolean onNextLongClickDown() {
        return mbPresenter.requestLongNextDown();
    }

    protected boolean onNextLongClickUp(MotionEvent event) {
        return mbPresenter.requestLongNextUp(event);
    }

    protected void onPrevClick() {
        mbPresenter.requestPrev();
    }

    protected boolean onPrevLongClickDown() {
        return mbPresenter.requestLongPrevDown();
    }

    protected boolean onPrevLongClickUp(MotionEvent event) {
        return mbPresenter.requestLongPrevUp(event);
    }

    protected void onPlayPauseClick() {
        mbPresenter.requestPlayPause();
    }

    /**
     * onTouch sees every touch event on the button, but the presenter acts only on an up or cancel
     * after a hold has started; returning false leaves the normal click handling in place.
     */
    public class NextLongClick implements View.OnLongClickListener, View.OnTouchListener {
        public boolean onLongClick(View v) {
            return onNextLongClickDown();
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            return onNextLongClickUp(motionEvent);
        }

    }

    public class PrevLongClick implements View.OnLongClickListener, View.OnTouchListener {

        public boolean onLongClick(View v) {
            return onPrevLongClickDown();
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            return onPrevLongClickUp(motionEvent);
        }
    }

    /**
     * Dragging only changes the mute icon; the new volume is sent once, when the finger lifts.
     */
    private class MySeekBarChange implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            mbPresenter.onVolProgressChanged(seekBar, progress, b);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mbPresenter.onVolStopTrackingTouch(seekBar);
        }
    }
}
