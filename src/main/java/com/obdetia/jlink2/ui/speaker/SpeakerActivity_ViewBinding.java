/*
 * Binds SpeakerActivity: the constructor stores each of the 23 view fields, then gives every id in
 * CLICK_IDS one shared debouncing listener that calls onViewClicked. unbind nulls those fields,
 * takes the listeners off the kept views and may run only once.
 */
package com.obdetia.jlink2.ui.speaker;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;

/**
 * Binds SpeakerActivity's views and routes every button's click to onViewClicked. The clicked
 * views are kept so that unbind() can detach their listeners.
 */
public class SpeakerActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {
      R.id.eq_type_down,
      R.id.eq_type_up,
      R.id.bass_down,
      R.id.bass_up,
      R.id.mid_down,
      R.id.mid_up,
      R.id.treble_down,
      R.id.treble_up,
      R.id.balance_down,
      R.id.balance_up,
      R.id.fader_down,
      R.id.fader_up,
      R.id.loudness_button,
      R.id.beep_button,
      R.id.mute_button,
      R.id.zone1_button,
      R.id.zone2_button};

  private SpeakerActivity target;

  /**
   * Sized from CLICK_IDS so each id has its slot; unbind walks it to remove the listeners.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public SpeakerActivity_ViewBinding(SpeakerActivity target) {
    // Without a source view the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakerActivity_ViewBinding(final SpeakerActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the given
    // class.
    target.eqTypeText = Utils.findRequiredViewAsType(source, R.id.eq_type_text, "field 'eqTypeText'", TextView.class);
    target.bassText = Utils.findRequiredViewAsType(source, R.id.bass_text, "field 'bassText'", TextView.class);
    target.bassProgressLeft = Utils.findRequiredViewAsType(source, R.id.bass_progress_left, "field 'bassProgressLeft'", ProgressBar.class);
    target.bassProgressRight = Utils.findRequiredViewAsType(source, R.id.bass_progress_right, "field 'bassProgressRight'", ProgressBar.class);
    target.midLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'midLayout'", LinearLayout.class);
    target.midText = Utils.findRequiredViewAsType(source, R.id.mid_text, "field 'midText'", TextView.class);
    target.midProgressLeft = Utils.findRequiredViewAsType(source, R.id.mid_progress_left, "field 'midProgressLeft'", ProgressBar.class);
    target.midProgressRight = Utils.findRequiredViewAsType(source, R.id.mid_progress_right, "field 'midProgressRight'", ProgressBar.class);
    target.trebleText = Utils.findRequiredViewAsType(source, R.id.treble_text, "field 'trebleText'", TextView.class);
    target.trebleProgressLeft = Utils.findRequiredViewAsType(source, R.id.treble_progress_left, "field 'trebleProgressLeft'", ProgressBar.class);
    target.trebleProgressRight = Utils.findRequiredViewAsType(source, R.id.treble_progress_right, "field 'trebleProgressRight'", ProgressBar.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'balanceText'", TextView.class);
    target.balanceProgressLeft = Utils.findRequiredViewAsType(source, R.id.balance_progress_left, "field 'balanceProgressLeft'", ProgressBar.class);
    target.balanceProgressRight = Utils.findRequiredViewAsType(source, R.id.balance_progress_right, "field 'balanceProgressRight'", ProgressBar.class);
    target.faderLayout = Utils.findRequiredViewAsType(source, R.id.fader_layout, "field 'faderLayout'", LinearLayout.class);
    target.faderText = Utils.findRequiredViewAsType(source, R.id.fader_text, "field 'faderText'", TextView.class);
    target.faderProgressLeft = Utils.findRequiredViewAsType(source, R.id.fader_progress_left, "field 'faderProgressLeft'", ProgressBar.class);
    target.faderProgressRight = Utils.findRequiredViewAsType(source, R.id.fader_progress_right, "field 'faderProgressRight'", ProgressBar.class);
    target.loudnessButton = Utils.findRequiredViewAsType(source, R.id.loudness_button, "field 'loudnessButton'", Button.class);
    target.muteButton = Utils.findRequiredViewAsType(source, R.id.mute_button, "field 'muteButton'", Button.class);
    target.zoneLayout = Utils.findRequiredViewAsType(source, R.id.zone_layout, "field 'zoneLayout'", LinearLayout.class);
    target.zone1Button = Utils.findRequiredViewAsType(source, R.id.zone1_button, "field 'zone1Button'", Button.class);
    target.zone2Button = Utils.findRequiredViewAsType(source, R.id.zone2_button, "field 'zone2Button'", Button.class);

    // One listener for all 17 buttons; being debouncing, it drops a click that follows another too
    // closely.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Buttons that also have fields, such as mute and the zones, are looked up again here and
      // get the listener on the same view.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eqTypeText = null;
    target.bassText = null;
    target.bassProgressLeft = null;
    target.bassProgressRight = null;
    target.midLayout = null;
    target.midText = null;
    target.midProgressLeft = null;
    target.midProgressRight = null;
    target.trebleText = null;
    target.trebleProgressLeft = null;
    target.trebleProgressRight = null;
    target.balanceText = null;
    target.balanceProgressLeft = null;
    target.balanceProgressRight = null;
    target.faderLayout = null;
    target.faderText = null;
    target.faderProgressLeft = null;
    target.faderProgressRight = null;
    target.loudnessButton = null;
    target.muteButton = null;
    target.zoneLayout = null;
    target.zone1Button = null;
    target.zone2Button = null;

    // Removing the listeners stops the views from calling into the destroyed activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
