/*
 * The constructor finds both buttons in the decor view or the given source, stores the power
 * button in the popup's field and gives both buttons one debouncing listener that calls
 * onViewClicked; unbind undoes this once.
 */
package com.obdetia.jlink2.ui.power;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;

/**
 * Binds PowerOptionPopup's power button and routes both buttons' clicks to onViewClicked.
 */
public class PowerOptionPopup_ViewBinding implements Unbinder {
  private PowerOptionPopup target;

  private View powerButtonView;

  private View powerCancelView;

  @UiThread
  public PowerOptionPopup_ViewBinding(PowerOptionPopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerOptionPopup_ViewBinding(final PowerOptionPopup target, View source) {
    this.target = target;

    // One listener serves both buttons; being debouncing, it drops a click that follows another
    // too closely.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // findRequiredView throws, naming the field and method in its message, if the layout lacks the
    // id.
    powerButtonView = Utils.findRequiredView(source, R.id.power_button, "field 'powerButton' and method 'onViewClicked'");
    target.powerButton = Utils.castView(powerButtonView, R.id.power_button, "field 'powerButton'", Button.class);
    powerButtonView.setOnClickListener(click);
    powerCancelView = Utils.findRequiredView(source, R.id.power_cancel, "method 'onViewClicked'");
    powerCancelView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerOptionPopup target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerButton = null;

    powerButtonView.setOnClickListener(null);
    powerButtonView = null;
    powerCancelView.setOnClickListener(null);
    powerCancelView = null;
  }
}
