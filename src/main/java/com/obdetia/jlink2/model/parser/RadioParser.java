/*
 * Exchanges tuner packets with the head unit under group 2. resolve decodes replies into static
 * fields of Constants.Radio, then posts a BleMsg with group, command and raw data on EventBus.
 * setBandMode turns the band byte into a band index and a mode, and that mode picks which preset
 * array the preset loops fill. It must therefore run before those loops, as it does in cases 34
 * and 4.
 */
package com.obdetia.jlink2.model.parser;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: radio package parsing class, responsible for parsing the radio data
 */

public class RadioParser {

    private String TAG;
    /**
     * Command group id 2, used for writes and for posted messages.
     */
    private byte group;

    public RadioParser() {
        TAG = this.getClass().getName();
        group = 2;
    }

    public void request(byte command, byte... params) {
        BluetoothLEManager.getInstance().writeValue(group, command, params);
    }

    public void resolve(byte command, byte[] data , byte dataLen) {
        switch (command) {
            case 10:
            case 8:
            case 18:
            case 20:
                // These four commands share one layout: band byte, preset number, then a two-byte
                // frequency. Here the preset number is stored as a signed byte, unlike cases 34
                // and 27.
                setBandMode(data[0]);
                Constants.Radio.NS_Freq_Current_PresetNo = data[1];
                // Builds a big-endian unsigned 16-bit value; & binds tighter than |, and masking
                // stops negative bytes from sign-extending. data[2] = 0x27 and data[3] = 0x10 give
                // 0x2710 = 10000.
                int freq = (data[2]<<8) & 0xFF00 | data[3] & 0xFF;
                Constants.Radio.NS_Freq_Current_Freq = freq;
                break;

            case 34:
                setBandMode(data[0]);
                Constants.Radio.NS_Freq_Current_Freq = ((data[1]<<8) & 0xFF00)|((data[2]&0xFF));
                // The preset number is read unsigned here.
                Constants.Radio.NS_Freq_Current_PresetNo = data[3]&0xFF;
                // The count sits in data[4], and preset pairs start at data[5].
                int presetCount = data[4]&0xFF;
                // Stops at the count or when the low byte index 6 + i*2 would pass the array end.
                // With a 9-byte payload and a count of 5, only the pairs at 5–6 and 7–8 are read.
                for (int i = 0; i < presetCount && 6 + i * 2 < data.length; i++) {
                    int presetFreq = (data[5+i*2]<<8)&0xFF00 | data[6+i*2]&0xFF;
                    // Mode 0 fills the FM array and mode 1 the AM array; modes 2 and 3 discard the
                    // presets. Entries beyond an array's length are dropped, and slots past the
                    // count keep their old values.
                    switch (Constants.Radio.NS_Freq_Current_Mode) {
                        case 0:
                            if (i < Constants.Radio.NS_FM_FREQ.length) {
                                Constants.Radio.NS_FM_FREQ[i] = presetFreq;
                            }
                            break;
                        case 1:
                            if (i < Constants.Radio.NS_AM_FREQ.length) {
                                Constants.Radio.NS_AM_FREQ[i] = presetFreq;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 27:
                // Same header as command 34, but without a preset list.
                setBandMode(data[0]);
                Constants.Radio.NS_Freq_Current_Freq = ((data[1]<<8 & 0xFF00)|(data[2]&0xFF));
                Constants.Radio.NS_Freq_Current_PresetNo = data[3]&0xFF;
                break;

            case 4:
                setBandMode(data[0]);
                // The count sits in data[1] and pairs start at data[2], so the bound moves to 3 +
                // i*2.
                int count = data[1]&0xFF;
                for (int i = 0; i < count && 3 + i * 2 < data.length; i++){
                    int presetFreq = (data[2+i*2]<<8) & 0xFF00 | (data[3+i*2]&0xFF);
                    switch (Constants.Radio.NS_Freq_Current_Mode) {
                        case 0:
                            if (i < Constants.Radio.NS_FM_FREQ.length) {
                                Constants.Radio.NS_FM_FREQ[i] = presetFreq;
                            }
                            break;
                        case 1:
                            if (i < Constants.Radio.NS_AM_FREQ.length) {
                                Constants.Radio.NS_AM_FREQ[i] = presetFreq;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 40:
                // The area byte is stored signed and is skipped on an empty payload.
                if (dataLen > 0) {
                    Constants.Radio.NS_RAD_AREA = data[0];
                }
                break;
            case 38:
                // Each flag is true only for exactly 1; any other value, nonzero ones included,
                // reads as false.
                Constants.Radio.NS_RAD_AUTO_STORE_STATE = data[0] == 1;
                Constants.Radio.NS_RAD_PRESET_SCAN_STATE = data[1] == 1;
                Constants.Radio.NS_RAD_PTY_STATE = data[2] == 1;
                break;

            case 22:
                Constants.Radio.NS_RAD_AUTO_STORE_STATE = data[0] == 1;
                break;
            case 24:
                Constants.Radio.NS_RAD_PRESET_SCAN_STATE = data[0] == 1;
                break;
            default:
                break;
        }

        EventBus.getDefault().post(new BleMsg(group, command, data));
    }


    /**
     * Band bytes 1–8 map to band indexes 0–7. The mode is 0 for bytes 1–3, 1 for 4–5, 2 for 6–7
     * and 3 for 8; any other byte leaves both fields unchanged. For example, 5 gives band 4 and
     * mode 1, so presets go to the AM array.
     */
    private void setBandMode(byte bandMode) {
        switch (bandMode) {
            case 1:
                Constants.Radio.NS_Freq_Current_Band = 0;
                Constants.Radio.NS_Freq_Current_Mode = 0;
                break;

            case 2:
                Constants.Radio.NS_Freq_Current_Band = 1;
                Constants.Radio.NS_Freq_Current_Mode = 0;
                break;

            case 3:
                Constants.Radio.NS_Freq_Current_Band = 2;
                Constants.Radio.NS_Freq_Current_Mode = 0;
                break;

            case 4:
                Constants.Radio.NS_Freq_Current_Band = 3;
                Constants.Radio.NS_Freq_Current_Mode = 1;
                break;

            case 5:
                Constants.Radio.NS_Freq_Current_Band = 4;
                Constants.Radio.NS_Freq_Current_Mode = 1;
                break;

            case 6:
                Constants.Radio.NS_Freq_Current_Band = 5;
                Constants.Radio.NS_Freq_Current_Mode = 2;
                break;

            case 7:
                Constants.Radio.NS_Freq_Current_Band = 6;
                Constants.Radio.NS_Freq_Current_Mode = 2;
                break;

            case 8:
                Constants.Radio.NS_Freq_Current_Band = 7;
                Constants.Radio.NS_Freq_Current_Mode = 3;
                break;
        }
    }
}
