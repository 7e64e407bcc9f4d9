/*
 * Requests info from the control parser once on start. It closes the screen when a group 4 message
 * shows the current mode is not the second AUX-in mode.
 */
package com.obdetia.jlink2.ui.menu.auxin2;

import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;

public class AUXIN2Presenter extends BasePresenterImpl<AUXIN2Contract.View> implements AUXIN2Contract.Presenter {


    @Override
    public void initialize() {
        // finish() does not return here. The request below is sent even without a connection.
        if (!BluetoothLEManager.getInstance().isConnected() ) {
            mView.finish();
        }
        ControlParser.getInstance().info().request((byte) 9);
    }

    @Override
    public void refreshUI(BleMsg msg) {
        super.refreshUI(msg);
        if(msg.group == 4){
            // Compared against MODE_AUXIN2, not MODE_AUXIN, so this screen closes when the mode
            // switches even to the first AUX-in source.
            if (Constants.Mode.ModeType != SMode.MODE_AUXIN2) {
                mView.finish();
            }
        }
    }
}
