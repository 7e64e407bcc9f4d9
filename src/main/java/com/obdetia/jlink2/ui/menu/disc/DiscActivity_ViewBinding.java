/*
 * Fills DiscActivity's two marquee fields from the views with ids song_name and album_artist_name,
 * looked up under the window's decor view unless another root view is passed. unbind nulls both
 * fields and the stored target, and a second unbind call throws IllegalStateException.
 */
package com.obdetia.jlink2.ui.menu.disc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.views.MarqueeTextView;

public class DiscActivity_ViewBinding implements Unbinder {
  private DiscActivity target;

  @UiThread
  public DiscActivity_ViewBinding(DiscActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscActivity_ViewBinding(DiscActivity target, View source) {
    this.target = target;

    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", MarqueeTextView.class);
    target.albumArtistName = Utils.findRequiredViewAsType(source, R.id.album_artist_name, "field 'albumArtistName'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail the check above.
    this.target = null;

    target.songName = null;
    target.albumArtistName = null;
  }
}
