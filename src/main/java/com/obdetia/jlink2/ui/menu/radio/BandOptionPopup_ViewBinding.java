/*
 * Connects BandOptionPopup to its layout. Each option button is looked up by id, stored in the
 * matching field of the target and given a click listener that forwards to target.onViewClicked.
 * The cancel button gets a listener but no field. Every looked-up view is also kept in a private
 * field so that unbind can later detach the listeners, drop these references and null the target's
 * button fields.
 */
package com.obdetia.jlink2.ui.menu.radio;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;

public class BandOptionPopup_ViewBinding implements Unbinder {
  private BandOptionPopup target;

  private View view7f0700d5;

  private View view7f0700d7;

  private View view7f0700d9;

  private View view7f0700d4;

  private View view7f0700d6;

  private View view7f0700d8;

  private View view7f0700d3;

  @UiThread
  public BandOptionPopup_ViewBinding(BandOptionPopup target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BandOptionPopup_ViewBinding(final BandOptionPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and this text goes into that error
    // message. castView checks that the found view is a Button before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.popup_button_option2, "field 'option2btn' and method 'onViewClicked'");
    target.option2btn = Utils.castView(view, R.id.popup_button_option2, "field 'option2btn'", Button.class);
    view7f0700d5 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_button_option4, "field 'option4btn' and method 'onViewClicked'");
    target.option4btn = Utils.castView(view, R.id.popup_button_option4, "field 'option4btn'", Button.class);
    view7f0700d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_button_option6, "field 'option6btn' and method 'onViewClicked'");
    target.option6btn = Utils.castView(view, R.id.popup_button_option6, "field 'option6btn'", Button.class);
    view7f0700d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_button_option1, "field 'option1btn' and method 'onViewClicked'");
    target.option1btn = Utils.castView(view, R.id.popup_button_option1, "field 'option1btn'", Button.class);
    view7f0700d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_button_option3, "field 'option3btn' and method 'onViewClicked'");
    target.option3btn = Utils.castView(view, R.id.popup_button_option3, "field 'option3btn'", Button.class);
    view7f0700d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_button_option5, "field 'option5btn' and method 'onViewClicked'");
    target.option5btn = Utils.castView(view, R.id.popup_button_option5, "field 'option5btn'", Button.class);
    view7f0700d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The target has no field for the cancel button, so only its view is kept, for unbind to
    // clear.
    view = Utils.findRequiredView(source, R.id.popup_button_cancel, "method 'onViewClicked'");
    view7f0700d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BandOptionPopup target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option2btn = null;
    target.option4btn = null;
    target.option6btn = null;
    target.option1btn = null;
    target.option3btn = null;
    target.option5btn = null;

    // Removing each listener stops the views from holding the target through their anonymous
    // listeners after unbinding.
    view7f0700d5.setOnClickListener(null);
    view7f0700d5 = null;
    view7f0700d7.setOnClickListener(null);
    view7f0700d7 = null;
    view7f0700d9.setOnClickListener(null);
    view7f0700d9 = null;
    view7f0700d4.setOnClickListener(null);
    view7f0700d4 = null;
    view7f0700d6.setOnClickListener(null);
    view7f0700d6 = null;
    view7f0700d8.setOnClickListener(null);
    view7f0700d8 = null;
    view7f0700d3.setOnClickListener(null);
    view7f0700d3 = null;
  }
}
