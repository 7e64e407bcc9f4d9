/*
 * Sends one info request to the control parser on start. It closes the AUX-in screen when a later
 * group 4 message leaves the current mode set to something other than AUX-in.
 */
package com.obdetia.jlink2.ui.menu.auxin;

import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;

public class AUXINPresenter extends BasePresenterImpl<AUXINContract.View> implements AUXINContract.Presenter {


    @Override
    public void initialize() {
        // Same connection check as the activity. finish() does not stop the request below from
        // being sent.
        if (!BluetoothLEManager.getInstance().isConnected() ) {
            mView.finish();
        }
        ControlParser.getInstance().info().request((byte) 9);
    }

    @Override
    public void refreshUI(BleMsg msg) {
        super.refreshUI(msg);
        // Only group 4 messages trigger the mode check; the base handling above runs for every
        // message.
        if(msg.group == 4){
            if (Constants.Mode.ModeType != SMode.MODE_AUXIN) {
                mView.finish();
            }
        }
    }
}
