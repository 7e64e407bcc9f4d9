/*
 * Finds the song-name view, the album/artist view and the play button of a BTActivity by id and
 * stores them in its fields. unbind clears them again.
 */
package com.obdetia.jlink2.ui.menu.bt;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.views.MarqueeTextView;

public class BTActivity_ViewBinding implements Unbinder {
  private BTActivity target;

  @UiThread
  public BTActivity_ViewBinding(BTActivity target) {
    // Uses the activity window's decor view as the search root, so the content layout has to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTActivity_ViewBinding(BTActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type; the field name appears in the
    // error message.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", MarqueeTextView.class);
    target.album_artist_name = Utils.findRequiredViewAsType(source, R.id.album_artist_name, "field 'album_artist_name'", MarqueeTextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTActivity target = this.target;
    // A repeated unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songName = null;
    target.album_artist_name = null;
    target.ivPlay = null;
  }
}
