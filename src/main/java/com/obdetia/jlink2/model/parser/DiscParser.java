/*
 * Sends disc-group commands over BLE and turns disc responses into shared state. Command 2 stores
 * its first payload byte as the disc type, and every response, known or not, is then posted on the
 * default EventBus.
 */
package com.obdetia.jlink2.model.parser;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;

import org.greenrobot.eventbus.EventBus;

public class DiscParser {


    private String TAG = getClass().getName();


    private byte group = 5;


    public void request(byte cmd, byte... data) {
        BluetoothLEManager.getInstance().writeValue(group, cmd, data);

    }

    public void resolve(byte cmd, byte[] data, byte length) {
        switch (cmd) {
            case 2: // disc state response
                Constants.Disc.DiscType = data[0];

                break;

        }
        EventBus.getDefault().post(new BleMsg(group, cmd, data));
    }


}
