/*
 * Drives the USB screen. It leaves at once if Bluetooth LE is down. Otherwise it resets the shared
 * Constants.Media fields, shows placeholders through playInfo, and sends requests through
 * ControlParser. Device messages arrive in refreshUI. Group 3 messages with cmd 6, 8, 10 or 24
 * re-render the labels from Constants.Media. Group 4 closes the screen once the mode is no longer
 * USB. When the machine serial equals AppConfig.XDM290BT, a main-looper handler repeats the three
 * media requests until detachView removes its pending message.
 */
package com.obdetia.jlink2.ui.menu.usb;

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

public class USBPresenter extends BasePresenterImpl<USBContract.View> implements USBContract.Presenter {

    /**
     * The only message id the handler acts on; messages with other ids are ignored.
     */
    private final int MSG_CHECK_INFO = 1;

    // Polls the media info every 2 seconds once started
    private Handler mCheckHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_CHECK_INFO) {
                ControlParser.getInstance().media().request((byte) 5);
                ControlParser.getInstance().media().request((byte) 7);
                ControlParser.getInstance().media().request((byte) 9);
                // Reschedules itself, so the loop runs until MSG_CHECK_INFO is removed.
                mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 2000);
            }
        }
    };

    @Override
    public void detachView() {
        super.detachView();

        // Removing the pending message stops the polling requests once the screen is detached.
        if(mCheckHandler != null)
            mCheckHandler.removeMessages(MSG_CHECK_INFO);
    }

    @Override
    public void initialize() {
        // Returns before touching shared fields or sending requests.
        if(!BluetoothLEManager.getInstance().isConnected()){
            mView.finish();
            return;
        }
        // Clearing first makes playInfo show placeholders instead of the previous track's text.
        Constants.Media.Title = "";
        Constants.Media.Artist = "";
        Constants.Media.Album = "";
        playInfo();
        ControlParser.getInstance().info().request((byte) 9);
        ControlParser.getInstance().system().request((byte) 83);
        ControlParser.getInstance().media().request((byte) 5);
        ControlParser.getInstance().media().request((byte) 9);
        ControlParser.getInstance().media().request((byte) 7);

        LogUtils.d("ZTstyle","USBPresenter===>initialize");

        // The first poll comes after 1500 ms, and each later one 2000 ms after the previous.
        if(Constants.General.MachineSn.equals(AppConfig.XDM290BT)) {
            mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500);
        }
    }

    public void playInfo() {
        String noSupportText = mView.getContext().getResources().getString(R.string.nosupport);
        // Placeholders are written back into Constants.Media, so later calls see them as non-empty
        // values.
        if(!StrUtil.isNotEmpty(Constants.Media.Title, true))
            Constants.Media.Title = "******";

        if(!StrUtil.isNotEmpty(Constants.Media.Artist, true))
            Constants.Media.Artist = noSupportText;

        if(!StrUtil.isNotEmpty(Constants.Media.Album, true))
            Constants.Media.Album = noSupportText;

        // Skips setText when the label already shows this text.
        if(!mView.getTitles().equals(Constants.Media.Title)) {
            mView.setTitle(Constants.Media.Title);
        }

        // For example, Artist "Abc " and Album "Xyz" give "Abc / Xyz". With both empty, the
        // no-support text appears on each side of the slash.
        String albumArtist = String.format("%s / %s", Constants.Media.Artist.trim(), Constants.Media.Album.trim());
        if(!mView.getAlbumArtists().equals(albumArtist)) {
            mView.setAlbumArtist(albumArtist);
        }
    }

    @Override
    public void refreshUI(BleMsg msg) {
        super.refreshUI(msg);
        // Group 4 messages never reach the label refresh below.
        if(msg.group == 4) {
            if (Constants.Mode.ModeType != SMode.MODE_USB)
                mView.finish();
            return;
        }

        // Any other group, or any other cmd in group 3, leaves the labels as they are.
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
