/*
 * Finds the two labels in USB2Activity's view tree and assigns them to its fields. unbind releases
 * them.
 */
package com.obdetia.jlink2.ui.menu.usb2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.views.MarqueeTextView;

public class USB2Activity_ViewBinding implements Unbinder {
  private USB2Activity target;

  @UiThread
  public USB2Activity_ViewBinding(USB2Activity target) {
    // Uses the decor view as the search root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public USB2Activity_ViewBinding(USB2Activity target, View source) {
    this.target = target;

    // Fails if either id is missing from the layout or is not a MarqueeTextView.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", MarqueeTextView.class);
    target.albumArtistName = Utils.findRequiredViewAsType(source, R.id.album_artist_name, "field 'albumArtistName'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    USB2Activity target = this.target;
    // A repeated unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;
    target.albumArtistName = null;
  }
}
