/*
 * Exchanges source-mode packets with the head unit over the Bluetooth LE link. request sends a
 * command with optional parameter bytes through BluetoothLEManager under group 4. resolve decodes
 * a reply into the shared static fields of Constants.Mode and Constants.Radio. After every
 * command, known or not, resolve posts a BleMsg with the group, command and raw data on the
 * default EventBus, so subscribers read state that is already updated.
 */
package com.obdetia.jlink2.model.parser;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants.Mode;
import com.obdetia.jlink2.model.tools.Constants.Radio;
import com.obdetia.jlink2.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: mode the packet parsing class, responsible for parsing the mode of the data
 */

public class ModeParser {

    private String TAG;
    /**
     * Command group id, set to 4 in the constructor and never changed here; it tags outgoing
     * writes and posted messages alike.
     */
    private byte group;

    public ModeParser() {
        TAG = this.getClass().getName();
        group = 4;
    }

    /**
     * Passes the command and parameters straight to the manager; a call with no params sends an
     * empty array.
     */
    public void request(byte command, byte... params) {
        BluetoothLEManager.getInstance().writeValue(group, command, params);
    }

    /**
     * Most cases read data[0] without checking dataLen, so callers must supply at least one byte
     * for those commands.
     */
    public void resolve(byte command, byte[] data , byte dataLen) {
        switch (command) {
            case 18:
                LogUtils.d(TAG, "NS_MODE_RADIO_RES");
                // The radio reply switches ModeType to radio whatever the payload says; the first
                // byte only sets the weather band flag.
                Mode.ModeType = SMode.MODE_RADIO;
                Radio.NS_WeatherBand_Flag = isSet(data[0]);
                break;

            case 20:
                // A nonzero byte marks disc active and selects it; a zero byte clears the status
                // but leaves ModeType at its previous value.
                Mode.DISC_STATUS = isSet(data[0]);
                if (Mode.DISC_STATUS)  Mode.ModeType = SMode.MODE_DISC;
                LogUtils.d(TAG, "NS_MODE_DISC_RES -- >status:" + Mode.DISC_STATUS);
                break;

            case 22:
                Mode.USB_STATUS = isSet(data[0]);
                if (Mode.USB_STATUS)  Mode.ModeType = SMode.MODE_USB;
                LogUtils.d(TAG, "NS_MODE_USB_RES-->status:" + Mode.USB_STATUS);
                break;

            case 24:
                // Reads no payload and relies on the current USB_STATUS, as last set for example
                // by command 22, so USB2 is chosen only while USB is reported active.
                if (Mode.USB_STATUS)  Mode.ModeType = SMode.MODE_USB2;
                LogUtils.d(TAG, "NS_MODE_USB2_RES-->status:" + Mode.USB_STATUS);
                break;
            case 26:
                LogUtils.d(TAG, "NS_MODE_SD_RES");
                Mode.ModeType = SMode.MODE_SD;
                break;

            case 34:
                LogUtils.d(TAG, "NS_MODE_BLUETOOTH_RES");
                // With an empty payload the status comes from the manager's A2DP connection check
                // instead of the packet.
                if(dataLen > 0) {
                    Mode.BT_STATUS = isSet(data[0]);
                    if (Mode.BT_STATUS)  Mode.ModeType = SMode.MODE_BLUETOOTH;
                } else {
                    Mode.BT_STATUS = BluetoothLEManager.getInstance().checkA2DPConnected();
                    if (Mode.BT_STATUS)  Mode.ModeType = SMode.MODE_BLUETOOTH;
                }
                break;
            case 36:
                LogUtils.d(TAG, "NS_MODE_IPOD_RES");
                Mode.IPOD_STATUS = isSet(data[0]);
                if (Mode.IPOD_STATUS)  Mode.ModeType = SMode.MODE_IPOD;
                break;

            case 38:
                LogUtils.d(TAG, "NS_MODE_PANDORA_RES");
                Mode.ModeType = SMode.MODE_PANDORA;
                break;

            case 40:
                LogUtils.d(TAG, "NS_MODE_AUXIN_RES");
                Mode.ModeType = SMode.MODE_AUXIN;
                break;
            case 42:
                LogUtils.d(TAG, "NS_MODE_AUXIN2_RES");
                Mode.ModeType = SMode.MODE_AUXIN2;
                break;
            case 50:
                LogUtils.d(TAG, "NS_MODE_VIDEOIN_RES");
                Mode.ModeType = SMode.MODE_VIDEO;
                break;
            case 52:
                LogUtils.d(TAG, "NS_MODE_SIRIUSXM_RES");
                Mode.ModeType = SMode.MODE_SIRIUSXM;
                break;

            case 54:
                LogUtils.d(TAG, "NS_MODE_WEATHER_RES");
                Mode.ModeType = SMode.MODE_WEATHER;
                break;

            case 56:
                // current mode is reported as a bit mask over data[2] and data[1]
                if(dataLen==3){
                    if(isBitSet(data[2], 0)){
                        Mode.ModeType = SMode.MODE_RADIO;
                    }else if(isBitSet(data[2], 1)){
                        Mode.ModeType = SMode.MODE_DISC;
                    }else if(isBitSet(data[2], 2)){
                        Mode.ModeType = SMode.MODE_USB;
                    }else if(isBitSet(data[2], 3)){
                        Mode.ModeType = SMode.MODE_USB2;
                    }else if(isBitSet(data[2], 4)){
                        Mode.ModeType = SMode.MODE_SD;
                    }else if(isBitSet(data[2], 5)){
                        Mode.ModeType = SMode.MODE_BLUETOOTH;
                    }else if(isBitSet(data[2], 6)){
                        Mode.ModeType = SMode.MODE_IPOD;
                    }else if(isBitSet(data[2], 7)){
                        Mode.ModeType = SMode.MODE_PANDORA;
                    }else if(isBitSet(data[1], 0)){
                        Mode.ModeType = SMode.MODE_AUXIN;
                    }else if(isBitSet(data[1], 1)){
                        Mode.ModeType = SMode.MODE_AUXIN2;
                    }else if(isBitSet(data[1], 2)){
                        Mode.ModeType = SMode.MODE_VIDEO;
                    }else if(isBitSet(data[1], 3)){
                        Mode.ModeType = SMode.MODE_SIRIUSXM;
                    }else if(isBitSet(data[1], 4)){
                        Mode.ModeType = SMode.MODE_WEATHER;
                    }else{
                        Mode.ModeType = SMode.MODE_NONE;
                    }
                }
                LogUtils.d(TAG, "NS_MODE_CURRENT_RES-->CurrModeType:" + Mode.ModeType);
                break;
        }

        // Runs after the switch so subscribers reading Constants see the new values; unhandled
        // commands are forwarded too.
        EventBus.getDefault().post(new BleMsg(group, command, data));
    }

    /**
     * Any nonzero byte, negative ones included, counts as set.
     */
    private boolean isSet(byte data){
        return data != 0;
    }
    /**
     * Tests bit loc, where 0 is the least significant bit. isBitSet(0x24, 2) is true and
     * isBitSet(0x24, 3) is false.
     */
    private boolean isBitSet(byte data, int loc){
        return (((data&0xFF)>>loc)&0x01)==0x01;
    }
}
