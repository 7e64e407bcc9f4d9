/*
 * Shows the Bluetooth audio screen: scrolling text views for the song name and for album/artist,
 * plus a play button whose image the presenter chooses. Next, previous and play/pause clicks from
 * the shared bottom bar are passed on to BTPresenter. The getters let the presenter read back the
 * text currently shown.
 */
package com.obdetia.jlink2.ui.menu.bt;

import android.widget.ImageView;

import butterknife.BindView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.ui.menu.mediaBottom.MediaBottomAct;
import com.obdetia.jlink2.views.MarqueeTextView;

public class BTActivity extends MediaBottomAct<BTContract.View, BTPresenter> implements BTContract.View {

    @BindView(R.id.song_name)
    MarqueeTextView songName;

    @BindView(R.id.album_artist_name)
    MarqueeTextView album_artist_name;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @Override
    protected int initViewResId() {
        return R.layout.activity_bt;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.title_activity_bluetooth);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected BTPresenter initPresenter() {
        return new BTPresenter();
    }

    @Override
    public void setTitle(String s) {
        songName.setText(s);
    }

    @Override
    public void setAlbumArtist(String s) {
        album_artist_name.setText(s);
    }

    @Override
    public String getAlbumArtist() {
        // Returns whatever the view currently shows, which is the last value set or the layout's
        // initial text.
        return album_artist_name.getText().toString();
    }

    /**
     * resId must be a drawable resource id for the play button image.
     */
    @Override
    public void setPlayPause(int resId) {
        ivPlay.setImageResource(resId);
    }

    @Override
    protected void onNextClick() {
        // Only forwards the click; any change to the shown state happens when the presenter later
        // calls back into the view.
        mPresenter.requestNext();
    }

    @Override
    protected void onPrevClick() {
        mPresenter.requestPrev();
    }

    @Override
    protected void onPlayPauseClick() {
        mPresenter.requestPlayPause();
    }

    @Override
    public String getTitles() {
        return songName.getText().toString();
    }


}
