/*
 * Runs the USB2 screen the same way USBPresenter runs the USB one, but without the polling
 * handler. initialize checks the Bluetooth LE link, resets Constants.Media, fills placeholders
 * through playInfo and sends one round of requests. Later updates come only through refreshUI.
 * Group 3 replies with cmd 6, 8, 10 or 24 re-render the labels, and group 4 closes the screen once
 * the mode is no longer USB2.
 */
package com.obdetia.jlink2.ui.menu.usb2;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.LogUtils;
import com.obdetia.jlink2.utils.StrUtil;

public class USB2Presenter extends BasePresenterImpl<USB2Contract.View> implements USB2Contract.Presenter {

    @Override
    public void initialize() {
        // When disconnected, the method finishes the screen and returns before changing shared
        // state.
        if(!BluetoothLEManager.getInstance().isConnected()){
            mView.finish();
            return;
        }
        // Clearing these fields makes playInfo replace them with placeholders instead of showing
        // stale track data.
        Constants.Media.Title = "";
        Constants.Media.Artist = "";
        Constants.Media.Album = "";
        playInfo();
        ControlParser.getInstance().info().request((byte) 9);
        ControlParser.getInstance().system().request((byte) 83);
        ControlParser.getInstance().media().request((byte) 5);
        ControlParser.getInstance().media().request((byte) 9);
        ControlParser.getInstance().media().request((byte) 7);

        LogUtils.d("ZTstyle","USBActivity-->initialize");
    }

    public void playInfo() {
        String noSupportText = mView.getContext().getResources().getString(R.string.nosupport);
        // An empty title becomes "******", and an empty artist or album becomes the no-support
        // text. The values are stored back into Constants.Media.
        if(!StrUtil.isNotEmpty(Constants.Media.Title, true))
            Constants.Media.Title = "******";

        if(!StrUtil.isNotEmpty(Constants.Media.Artist, true))
            Constants.Media.Artist = noSupportText;

        if(!StrUtil.isNotEmpty(Constants.Media.Album, true))
            Constants.Media.Album = noSupportText;

        // Only calls setText when the shown text differs.
        if(!mView.getTitles().equals(Constants.Media.Title)) {
            mView.setTitle(Constants.Media.Title);
        }

        // The two trimmed parts are joined by " / ", so Artist "Abc" and Album " Xyz" give "Abc /
        // Xyz".
        String albumArtist = String.format("%s / %s", Constants.Media.Artist.trim(), Constants.Media.Album.trim());
        if(!mView.getAlbumArtists().equals(albumArtist)) {
            mView.setAlbumArtist(albumArtist);
        }
    }

    @Override
    public void refreshUI(BleMsg msg) {
        super.refreshUI(msg);
        // A group 4 message leaves the screen when the mode is no longer USB2 and skips the label
        // refresh.
        if(msg.group == 4) {
            if (Constants.Mode.ModeType != SMode.MODE_USB2)
                mView.finish();
            return;
        }

        // Other groups and other cmd values leave the labels unchanged.
        if (3 == msg.group) {
            switch (msg.cmd) {
                case 6:
                case 8:
                case 10:
                case 24:
                    playInfo();
                    break;
            }
        }
    }
}
