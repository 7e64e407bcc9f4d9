/*
 * Finds the three transport ImageViews of an AUXIN2Activity by id and writes them into its fields.
 * unbind sets them back to null.
 */
package com.obdetia.jlink2.ui.menu.auxin2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;

public class AUXIN2Activity_ViewBinding implements Unbinder {
  private AUXIN2Activity target;

  @UiThread
  public AUXIN2Activity_ViewBinding(AUXIN2Activity target) {
    // Uses the window's decor view as the search root, so this must run after the content layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AUXIN2Activity_ViewBinding(AUXIN2Activity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView, naming the field in the message.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AUXIN2Activity target = this.target;
    // Calling unbind twice fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlay = null;
    target.ivPrev = null;
    target.ivNext = null;
  }
}
