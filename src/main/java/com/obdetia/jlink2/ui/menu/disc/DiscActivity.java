/*
 * Shows the disc-mode screen: a song title line and an artist/album line, both marquee views,
 * above the shared media control bar from MediaBottomAct. DiscPresenter writes the text through
 * setTitle and setAlbumArtist and reads it back through getTitles and getAlbumArtists, so it can
 * skip rewriting text that has not changed.
 */
package com.obdetia.jlink2.ui.menu.disc;

import butterknife.BindView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.ui.menu.mediaBottom.MediaBottomAct;
import com.obdetia.jlink2.views.MarqueeTextView;

public class DiscActivity extends MediaBottomAct<DiscContract.View, DiscPresenter> implements DiscContract.View {

    @BindView(R.id.song_name)
    MarqueeTextView songName;
    @BindView(R.id.album_artist_name)
    MarqueeTextView albumArtistName;

    @Override
    protected DiscPresenter initPresenter() {
        return new DiscPresenter();
    }

    @Override
    protected String initTitle() {
        return getResources().getString(R.string.title_activity_disc);
    }

    @Override
    protected void initialize() {
        // The super call wires the control bar and starts its presenter; dropping it leaves every
        // bar button dead.
        super.initialize();

    }

    @Override
    protected int initViewResId() {
        return R.layout.activity_disc;
    }



    @Override
    public void setTitle(String title) {
        songName.setText(title);
    }

    @Override
    public void setAlbumArtist(String albumArtist) {
        albumArtistName.setText(albumArtist);
    }

    @Override
    public String getTitles(){
        return songName.getText().toString();
    }

    @Override
    public String getAlbumArtists(){
        return albumArtistName.getText().toString();
    }

}
