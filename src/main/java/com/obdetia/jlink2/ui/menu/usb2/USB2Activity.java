/*
 * A second USB screen with the same two labels as USBActivity, built from layout activity_usb2 and
 * reusing the USB title string. USB2Presenter writes the labels and reads them back to avoid
 * redundant updates. The other hooks only return values or delegate to MediaBottomAct.
 */
package com.obdetia.jlink2.ui.menu.usb2;

import butterknife.BindView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.ui.menu.mediaBottom.MediaBottomAct;
import com.obdetia.jlink2.views.MarqueeTextView;

public class USB2Activity extends MediaBottomAct<USB2Contract.View, USB2Presenter> implements USB2Contract.View {

    /**
     * Assigned by USB2Activity_ViewBinding and nulled on unbind.
     */
    @BindView(R.id.song_name)
    MarqueeTextView songName;
    @BindView(R.id.album_artist_name)
    MarqueeTextView albumArtistName;

    @Override
    protected int initViewResId() {
        return R.layout.activity_usb2;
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
    protected USB2Presenter initPresenter() {
        return new USB2Presenter();
    }

    /**
     * The String overload sets the song label, not the Activity window title.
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
     * Gives the presenter the label's current text so it can compare before writing.
     */
    @Override
    public String getTitles() {
        return songName.getText().toString();
    }

    @Override
    public String getAlbumArtists() {
        return albumArtistName.getText().toString();
    }

}
