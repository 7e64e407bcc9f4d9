/*
 * Finds the three transport ImageViews of an AUXINActivity by id and stores them in its fields.
 * unbind clears those fields again.
 */
package com.obdetia.jlink2.ui.menu.auxin;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;

public class AUXINActivity_ViewBinding implements Unbinder {
  private AUXINActivity target;

  @UiThread
  public AUXINActivity_ViewBinding(AUXINActivity target) {
    // With no explicit root, the search covers the activity window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AUXINActivity_ViewBinding(AUXINActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView. The error message
    // names the field.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AUXINActivity target = this.target;
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlay = null;
    target.ivPrev = null;
    target.ivNext = null;
  }
}
