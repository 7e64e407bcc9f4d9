/*
 * Keeps the disc screen's title and artist/album text in line with the shared Constants.Media
 * fields. initialize clears those fields, draws placeholders and sends a batch of requests through
 * ControlParser; refreshUI then redraws through playInfo, records the track count, or closes the
 * screen when the mode is no longer disc. When Constants.General.MachineSn equals
 * AppConfig.XDM290BT, it also re-sends three media requests every 2 seconds until detachView
 * removes the pending message.
 */
package com.obdetia.jlink2.ui.menu.disc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.LogUtils;
import com.obdetia.jlink2.utils.StrUtil;

import java.util.Locale;

public class DiscPresenter extends BasePresenterImpl<DiscContract.View> implements DiscContract.Presenter {
    /**
     * Copied from Constants.Media.NS_Current_FileCount on commands 22 and 26; while it is 0, a
     * blank title shows the nosupport_title text instead of a track number.
     */
    private int mTrack = 0;
    private final int MSG_CHECK_INFO = 1;
    // Re-requests title, artist and album data every 2 seconds
    private Handler mCheckHandler = new Handler(Looper.getMainLooper()) {
        // Each run posts itself again, so the loop only stops when detachView removes
        // MSG_CHECK_INFO; it runs on the main looper, the same thread as the view.
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_INFO) {
                ControlParser.getInstance().media().request((byte) 5);
                ControlParser.getInstance().media().request((byte) 7);
                ControlParser.getInstance().media().request((byte) 9);
                LogUtils.d("DiscPresenter", "send-->mCheckHandler");
                mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 2000);
            }
        }
    };

    public DiscPresenter() {
    }

    @Override
    public void initialize() {
        // finish only schedules closing; the rest of this method still runs afterwards.
        if (!BluetoothLEManager.getInstance().isConnected()){
            mView.finish();
        }
        // Clearing the cached text first makes playInfo below draw placeholders rather than values
        // left over from earlier, until replies fill these fields again.
        Constants.Media.Title = "";
        Constants.Media.Artist = "";
        Constants.Media.Album = "";
        playInfo();
        ControlParser.getInstance().info().request((byte) 9);
        ControlParser.getInstance().media().request((byte) 21, (byte) 0);
        ControlParser.getInstance().system().request((byte) 83);

        ControlParser.getInstance().media().request((byte) 5);
        ControlParser.getInstance().media().request((byte) 9);
        ControlParser.getInstance().media().request((byte) 7);
        // The 1500 ms first delay starts the 2-second loop, and only for this machine serial.
        if (Constants.General.MachineSn.equals(AppConfig.XDM290BT)) {
            mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500);
        }
    }

    @Override
    public void detachView() {
        // Without removing the message, the self-posting loop would keep sending requests after
        // the screen is gone.
        super.detachView();
        if (mCheckHandler != null) {
            mCheckHandler.removeMessages(MSG_CHECK_INFO);
        }
    }

    /**
     * A title that StrUtil.isNotEmpty rejects falls back to a zero-padded track label, e.g. mTrack
     * 7 gives "TRK 007", or to nosupport_title when mTrack is 0. A blank artist or album is
     * overwritten in Constants.Media itself with the nosupport text, so that value stays for later
     * callers.
     */
    public void playInfo() {
        String nosupport = mView.getContext().getResources().getString(R.string.nosupport);

        LogUtils.d("DiscPresenter", "MediaInfoPresenter-->playInfo-->Title:" + Constants.Media.Title);
        if (!StrUtil.isNotEmpty(Constants.Media.Title, true)) {
            if (mTrack > 0) {
                LogUtils.d("DiscPresenter", "MediaInfoPresenter-->mTrack > 0   mTrack:" + mTrack);
                mView.setTitle(String.format(Locale.getDefault(), "TRK %03d", mTrack));
            } else {
                LogUtils.d("DiscPresenter", "MediaInfoPresenter-->else");
                mView.setTitle(mView.getContext().getResources().getString(R.string.nosupport_title));
            }
        } else {
            LogUtils.d("DiscPresenter", "MediaInfoPresenter-->playInfo-->mView.setTitle(Constants.Media.Title)");
            if (!mView.getTitles().equals(Constants.Media.Title)){
                mView.setTitle(Constants.Media.Title);
            }
        }

        if (!StrUtil.isNotEmpty(Constants.Media.Artist, true)) {
            Constants.Media.Artist = nosupport;
        }

        if (!StrUtil.isNotEmpty(Constants.Media.Album, true)) {
            Constants.Media.Album = nosupport;
        }

        // Example: artist " A " and album "B" give "A / B"; the comparison below skips
        // setAlbumArtist when the shown text is already the same.
        String artistAlbum = String.format("%s / %s", Constants.Media.Artist.trim(), Constants.Media.Album.trim());
        if (!mView.getAlbumArtists().equals(artistAlbum)){
            mView.setAlbumArtist(artistAlbum);
        }
    }
    @Override
    public void refreshUI(BleMsg msg) {
        super.refreshUI(msg);
        // Any group 4 message closes the screen unless Constants.Mode.ModeType is still MODE_DISC.
        if (msg.group == 4) {
            if (Constants.Mode.ModeType != SMode.MODE_DISC) {
                mView.finish();
            }
        } else if (3 == msg.group) {
            // Commands 6, 8, 10 and 24 redraw from the cached fields; 22 stores the track count
            // and asks again for the three media items without redrawing; 26 stores the count and
            // redraws at once.
            switch (msg.cmd) {
                case 10:
                case 6:
                case 8:
                case 24:
                    playInfo();
                    break;
                case 22:
                    mTrack = Constants.Media.NS_Current_FileCount;
                    ControlParser.getInstance().media().request((byte) 5);
                    ControlParser.getInstance().media().request((byte) 9);
                    ControlParser.getInstance().media().request((byte) 7);
                    break;
                case 26:
                    mTrack = Constants.Media.NS_Current_FileCount;
                    LogUtils.d("DiscPresenter", "================NS_Current_FileCount:" + Constants.Media.NS_Current_FileCount);
                    playInfo();
                    break;
                default:
                    break;
            }
        }
    }
}
