/*
 * Connects gridView and inforButton on MainActivity to their layout views, and routes debounced
 * clicks on the info button to onInforButtonClicked. unbind clears both fields, removes the
 * listener and drops the saved view reference.
 */
package com.obdetia.jlink2.ui.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The info button view is kept here so that unbind can detach its click listener.
   */
  private View inforButtonView;


    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        // A single lookup serves both the field and the click handler. castView then checks that
        // the view is an ImageView.
        View view = Utils.findRequiredView(source, R.id.infor_button, "field 'inforButton' and method 'onInforButtonClicked'");
        target.inforButton = Utils.castView(view, R.id.infor_button, "field 'inforButton'", ImageView.class);
        inforButtonView = view;
        // DebouncingOnClickListener drops taps that come in straight after an accepted one, so a
        // double tap opens the info action only once.
        inforButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInforButtonClicked();
            }
        });
    }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.gridView = null;
    target.inforButton = null;

    // Removing the listener means the button no longer holds a path back to the activity after
    // unbind.
    inforButtonView.setOnClickListener(null);
    inforButtonView = null;
  }
}
