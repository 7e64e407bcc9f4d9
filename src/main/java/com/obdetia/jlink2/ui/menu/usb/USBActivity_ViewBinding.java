/*
 * Looks up the two labels in the activity's view tree and stores them in its package-private
 * fields. unbind clears those fields and the stored target.
 */
package com.obdetia.jlink2.ui.menu.usb;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.views.MarqueeTextView;

public class USBActivity_ViewBinding implements Unbinder {
  private USBActivity target;

  @UiThread
  public USBActivity_ViewBinding(USBActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public USBActivity_ViewBinding(USBActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a MarqueeTextView.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", MarqueeTextView.class);
    target.albumArtistName = Utils.findRequiredViewAsType(source, R.id.album_artist_name, "field 'albumArtistName'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    USBActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;
    target.albumArtistName = null;
  }
}
