/*
 * Decodes info-group responses into Constants.Info (mute and volume) and Constants.EQ (zone on/off
 * states and levels, EQ type and tone levels). Every response, handled or not, is then posted as a
 * BleMsg on the default EventBus. request only forwards a command and payload to the BLE manager
 * under this group.
 */
package com.obdetia.jlink2.model.parser;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;

import org.greenrobot.eventbus.EventBus;

public class InfoParser {


    private String TAG = getClass().getName();

    private byte group = 11;



    public void request(byte cmd, byte... data) {
        BluetoothLEManager.getInstance().writeValue(group, cmd, data);

    }

    public void resolve(byte cmd, byte[] data, byte length) {

        if (cmd == 4) { // volume
            // Any non-zero first byte means muted; the volume byte is masked so it reads 0 to 255.
            Constants.Info.Mute = data[0] != 0;
            Constants.Info.Volume = data[1] & 0xFF;

        } else if (cmd == 10) { // volume with maximum
            Constants.Info.Mute = data[0] != 0;
            Constants.Info.Volume = data[1] & 0xFF;
            Constants.Info.VolumeMax = data[2] & 0xFF;


        } else if (cmd == 8) { // zone levels
            // Each zone uses a status byte followed by a level byte. Status 0 or 1 sets the zone's
            // on/off flag and leaves its NONE flag true. Any other value sets NONE false and keeps
            // the previous on/off flag. The level is always stored, as 0 to 255.
            Constants.EQ.isFrontNONE = true;
            if (data[0] == 0) {
                Constants.EQ.isFrontStatus = false;
            } else if (data[0] == 1) {
                Constants.EQ.isFrontStatus = true;
            } else {
                Constants.EQ.isFrontNONE = false;
            }
            Constants.EQ.FrontVol = data[1] & 0xFF;

            Constants.EQ.isZone1NONE = true;
            if (data[2] == 0) {
                Constants.EQ.isZone1Status = false;
            } else if (data[2] == 1) {
                Constants.EQ.isZone1Status = true;
            } else {
                Constants.EQ.isZone1NONE = false;
            }
            Constants.EQ.Zone1Vol = data[3] & 0xFF;


            Constants.EQ.isZone2NONE = true;
            if (data[4] == 0) {
                Constants.EQ.isZone2Status = false;
            } else if (data[4] == 1) {
                Constants.EQ.isZone2Status = true;
            } else {
                Constants.EQ.isZone2NONE = false;
            }
            Constants.EQ.Zone2Vol = data[5] & 0xFF;


            Constants.EQ.isZone3NONE = true;
            if (data[6] == 0) {
                Constants.EQ.isZone3Status = false;
            } else if (data[6] == 1) {
                Constants.EQ.isZone3Status = true;
            } else {
                Constants.EQ.isZone3NONE = false;
            }
            Constants.EQ.Zone3Vol = data[7] & 0xFF;


        } else if (cmd == 6) { // EQ type and tone levels


            // The type number is stored as the raw signed byte, while the three tone levels are
            // masked to 0..255.
            Constants.EQ.EQ_TypeNo = data[0];
            Constants.EQ.EQ_Bass = data[1] & 0xFF;
            Constants.EQ.EQ_Middle = data[2] & 0xFF;
            Constants.EQ.EQ_Treble = data[3] & 0xFF;

        }
        EventBus.getDefault().post(new BleMsg(group, cmd, data));
    }


}
