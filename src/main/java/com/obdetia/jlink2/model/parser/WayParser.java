/*
 * Exchanges navigation packets with the head unit under group 7. request always writes two id
 * bytes. resolve reacts only to command 1, launching an app through NavigationUtils unless the
 * machine serial equals one of two AppConfig models. It then posts every reply as a BleMsg on
 * EventBus.
 */
package com.obdetia.jlink2.model.parser;

import com.obdetia.jlink2.baseic.IPlugApplication;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: Navigation related data processing class
 */

public class WayParser {
    private String TAG;
    /**
     * Command group id 7, used for writes and posted messages.
     */
    private byte group;

    public WayParser() {
        TAG = this.getClass().getName();
        group = 7;
    }

    public void request(byte command) {
        // Sends two zero id bytes, so the packet has the same shape as the two-id form below.
        BluetoothLEManager.getInstance().writeValue(group, command, (byte)0x00, (byte)0x00);
    }

    public void request(byte command, byte id1, byte id2) {
        BluetoothLEManager.getInstance().writeValue(group, command, id1, id2);
    }

    public void resolve(byte command, byte[] data , byte dataLen) {
        switch (command) {
            case 1:
                // MachineSn must be non-null here, since equals is called on it.
                if (!Constants.General.MachineSn.equals(AppConfig.XDM290BT) && !Constants.General.MachineSn.equals(AppConfig.XDM17BT)) {
                    NavigationUtils.startApp(IPlugApplication.getContext());
                }
                break;

            default:
                break;
        }

        EventBus.getDefault().post(new BleMsg(group, command, data));
    }
}
