/*
 * Connects the three ArialTextView fields of AboutActivity to their layout views by id, and sets
 * them back to null when unbind is called.
 */
package com.obdetia.jlink2.ui.about;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.views.ArialTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // This constructor uses the window's decor view as the search root, so the content view
        // must already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // its message names the field given here.
        target.ModelNo = Utils.findRequiredViewAsType(source, R.id.ModelNo, "field 'ModelNo'", ArialTextView.class);
        target.firmversion = Utils.findRequiredViewAsType(source, R.id.firmversion, "field 'firmversion'", ArialTextView.class);
        target.appversion = Utils.findRequiredViewAsType(source, R.id.appversion, "field 'appversion'", ArialTextView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Calling unbind a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ModelNo = null;
    target.firmversion = null;
    target.appversion =null;
  }
}
