/*
 * Connects RadioActivity to its layout. The constructor finds each required view under a root
 * view, stores it in the activity's field, and attaches click and long-click listeners that
 * forward to the activity's onViewClicked and onViewLongClicked. Each view that gets a listener is
 * also kept in a private field here, so unbind can detach its listeners after the activity's own
 * fields are cleared. Construct this once, after the activity's content is inflated, and call
 * unbind once; a second call throws.
 */
package com.obdetia.jlink2.ui.menu.radio;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.views.ArialTextView;
import com.obdetia.jlink2.views.RedocnButton;
import com.obdetia.jlink2.views.RedocnTextView;

public class RadioActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; unbind sets this to null, and that is how a repeated unbind
   * is detected.
   */
  private RadioActivity target;

  /**
   * Each of these fields holds a view that had listeners attached. It is kept apart from the
   * activity field so unbind can still reach the view to remove those listeners.
   */
  private View ltvBandView;

  private View optionAutostoreView;

  private View optionPresetView;

  private View radioChannelButtonView;

  private View btnP1View;

  private View btnP2View;

  private View btnP3View;

  private View btnP4View;

  private View btnP5View;

  private View btnP6View;

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // is found; the content must already be inflated or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(final RadioActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the quoted description in its message, when the id is absent
    // or the view is not of the requested class. A layout change that drops or retypes one of
    // these views therefore fails here rather than later.
    target.fmSeekBar = Utils.findRequiredViewAsType(source, R.id.fmSeekBar, "field 'fmSeekBar'", SeekBar.class);
    target.amSeekBar = Utils.findRequiredViewAsType(source, R.id.amSeekBar, "field 'amSeekBar'", SeekBar.class);
    target.weatherSeekBar = Utils.findRequiredViewAsType(source, R.id.weatherSeekBar, "field 'weatherSeekBar'", SeekBar.class);
    // For a view with a handler, the plain view is fetched first, then cast into the activity
    // field and remembered in the matching private field before its listener is attached.
    view = Utils.findRequiredView(source, R.id.ltvBand, "field 'ltvBand' and method 'onViewClicked'");
    target.ltvBand = Utils.castView(view, R.id.ltvBand, "field 'ltvBand'", ArialTextView.class);
    ltvBandView = view;
    // The debouncing listener ignores clicks that arrive in quick succession after one it has just
    // passed on, so a fast double tap reaches onViewClicked once. The activity tells the views
    // apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ltvFreq = Utils.findRequiredViewAsType(source, R.id.ltv_freq, "field 'ltvFreq'", RedocnTextView.class);
    target.ltvHz = Utils.findRequiredViewAsType(source, R.id.ltv_hz, "field 'ltvHz'", ArialTextView.class);
    view = Utils.findRequiredView(source, R.id.option_autostore, "field 'optionAutostore' and method 'onViewClicked'");
    target.optionAutostore = Utils.castView(view, R.id.option_autostore, "field 'optionAutostore'", Button.class);
    optionAutostoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_preset, "field 'optionPreset' and method 'onViewClicked'");
    target.optionPreset = Utils.castView(view, R.id.option_preset, "field 'optionPreset'", Button.class);
    optionPresetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_channel_button, "field 'radioChannelButton' and method 'onViewClicked'");
    target.radioChannelButton = Utils.castView(view, R.id.radio_channel_button, "field 'radioChannelButton'", Button.class);
    radioChannelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the six preset buttons gets both a click handler and a long-click handler, and all
    // six share the same two activity methods.
    view = Utils.findRequiredView(source, R.id.btn_p1, "field 'btnP1', method 'onViewClicked', and method 'onViewLongClicked'");
    target.btnP1 = Utils.castView(view, R.id.btn_p1, "field 'btnP1'", RedocnButton.class);
    btnP1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The result comes from the activity: true consumes the long press so Android does not also
    // deliver a click, while false lets the click listener run on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_p2, "field 'btnP2', method 'onViewClicked', and method 'onViewLongClicked'");
    target.btnP2 = Utils.castView(view, R.id.btn_p2, "field 'btnP2'", RedocnButton.class);
    btnP2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_p3, "field 'btnP3', method 'onViewClicked', and method 'onViewLongClicked'");
    target.btnP3 = Utils.castView(view, R.id.btn_p3, "field 'btnP3'", RedocnButton.class);
    btnP3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_p4, "field 'btnP4', method 'onViewClicked', and method 'onViewLongClicked'");
    target.btnP4 = Utils.castView(view, R.id.btn_p4, "field 'btnP4'", RedocnButton.class);
    btnP4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_p5, "field 'btnP5', method 'onViewClicked', and method 'onViewLongClicked'");
    target.btnP5 = Utils.castView(view, R.id.btn_p5, "field 'btnP5'", RedocnButton.class);
    btnP5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_p6, "field 'btnP6', method 'onViewClicked', and method 'onViewLongClicked'");
    target.btnP6 = Utils.castView(view, R.id.btn_p6, "field 'btnP6'", RedocnButton.class);
    btnP6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else, so a second
    // unbind reaches the exception instead of clearing fields again.
    RadioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity; activity code that touches these fields after
    // unbind sees null.
    target.fmSeekBar = null;
    target.amSeekBar = null;
    target.weatherSeekBar = null;
    target.ltvBand = null;
    target.ltvFreq = null;
    target.ltvHz = null;
    target.optionAutostore = null;
    target.optionPreset = null;
    target.radioChannelButton = null;
    target.btnP1 = null;
    target.btnP2 = null;
    target.btnP3 = null;
    target.btnP4 = null;
    target.btnP5 = null;
    target.btnP6 = null;

    // Listeners are removed from the views themselves because each anonymous listener captures the
    // activity, and a view that outlived it would keep it reachable. The preset buttons have both
    // of their listeners removed.
    ltvBandView.setOnClickListener(null);
    ltvBandView = null;
    optionAutostoreView.setOnClickListener(null);
    optionAutostoreView = null;
    optionPresetView.setOnClickListener(null);
    optionPresetView = null;
    radioChannelButtonView.setOnClickListener(null);
    radioChannelButtonView = null;
    btnP1View.setOnClickListener(null);
    btnP1View.setOnLongClickListener(null);
    btnP1View = null;
    btnP2View.setOnClickListener(null);
    btnP2View.setOnLongClickListener(null);
    btnP2View = null;
    btnP3View.setOnClickListener(null);
    btnP3View.setOnLongClickListener(null);
    btnP3View = null;
    btnP4View.setOnClickListener(null);
    btnP4View.setOnLongClickListener(null);
    btnP4View = null;
    btnP5View.setOnClickListener(null);
    btnP5View.setOnLongClickListener(null);
    btnP5View = null;
    btnP6View.setOnClickListener(null);
    btnP6View.setOnLongClickListener(null);
    btnP6View = null;
  }
}
