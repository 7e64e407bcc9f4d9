/*
 * Shows the current USB track in two scrolling labels, one for the title and one for "artist /
 * album". Layout, screen title and presenter are supplied through the MediaBottomAct hooks.
 * USBPresenter writes the labels through setTitle and setAlbumArtist, and reads them back through
 * getTitles and getAlbumArtists so it can skip writes that change nothing.
 */
package com.obdetia.jlink2.ui.menu.usb;

import butterknife.BindView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.ui.menu.mediaBottom.MediaBottomAct;
import com.obdetia.jlink2.views.MarqueeTextView;

public class USBActivity extends MediaBottomAct<USBContract.View, USBPresenter> implements USBContract.View {

    /**
     * Assigned by USBActivity_ViewBinding from R.id.song_name and set back to null on unbind, so
     * it is only usable while bound.
     */
    @BindView(R.id.song_name)
    MarqueeTextView songName;
    @BindView(R.id.album_artist_name)
    MarqueeTextView albumArtistName;

    @Override
    protected int initViewResId() {
        return R.layout.activity_usb;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.title_activity_usb);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected USBPresenter initPresenter() {
        return new USBPresenter();
    }

    /**
     * This overload takes a String, so it sets the song label rather than the Activity window
     * title.
     */
    @Override
    public void setTitle(String str) {
        songName.setText(str);
    }

    @Override
    public void setAlbumArtist(String str) {
        albumArtistName.setText(str);
    }

    /**
     * Returns the label's current text so the presenter can compare it before writing.
     */
    @Override
    public String getTitles() {
        return songName.getText().toString();
    }

    @Override
    public String getAlbumArtists() {
        return albumArtistName.getText().toString();
    }

    /**
     * Only delegates to MediaBottomAct.
     */
    @Override
    protected void onNextClick() {
        super.onNextClick();
    }

}
