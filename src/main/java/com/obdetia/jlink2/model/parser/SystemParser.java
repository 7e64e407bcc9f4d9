/*
 * Exchanges system packets with the head unit under group 10. request logs the call and writes the
 * command. resolve decodes audio settings into Constants.EQ, mute into Constants.Info, and power,
 * playback and media options into Constants.System, then posts a BleMsg for every command. Several
 * cases read fixed indexes up to data[3] without checking dataLen, so those replies must carry at
 * least that many bytes.
 */
package com.obdetia.jlink2.model.parser;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:System package parsing class, in charge of system data parsing
 */

public class SystemParser {

    private String TAG;
    /**
     * Command group id 10, used for writes and posted messages.
     */
    private byte group;

    public SystemParser() {
        TAG = this.getClass().getName();
        group = 10;
    }

    public void request(byte command, byte... params) {
        LogUtils.d("ZTstyle","SystemParser===>requestNext");

        BluetoothLEManager.getInstance().writeValue(group, command, params);
    }

    public void resolve(byte command, byte[] data , byte dataLen) {
        switch (command) {
            case 46:
                // The EQ type is kept as a signed byte, while the three tone levels are widened to
                // unsigned 0–255.
                Constants.EQ.EQ_TypeNo        = data[0];
                Constants.EQ.EQ_Bass          = data[1] & 0xFF; // get current bass value
                Constants.EQ.EQ_Middle       = data[2] & 0xFF; // get current middle value
                Constants.EQ.EQ_Treble        = data[3] & 0xFF; // get current treble value
                break;

            case 54:
                // Four zone flags; any nonzero byte means on.
                Constants.EQ.isFrontStatus = isSet(data[0]);
                Constants.EQ.isZone1Status = isSet(data[1]);
                Constants.EQ.isZone2Status = isSet(data[2]);
                Constants.EQ.isZone3Status = isSet(data[3]);
                break;
            case 56:
                Constants.EQ.EQ_Balance = data[0]&0xFF;
                Constants.EQ.EQ_Fader = data[1]&0xFF;
                break;
            case 52:
                // Loudness 0 is off and 1 is level 1; any other value, negative ones included, is
                // on at level 2.
                if(data[0]==0){
                    Constants.EQ.EQ_Loudness = false;
                    Constants.EQ.EQ_MyLoud = 0;
                }else if(data[0]==1){
                    Constants.EQ.EQ_Loudness = true;
                    Constants.EQ.EQ_MyLoud = 1;
                }else{
                    Constants.EQ.EQ_Loudness = true;
                    Constants.EQ.EQ_MyLoud = 2;
                }
                // Any nonzero beep byte turns the beep on.
                if(data[1]==0){
                    Constants.EQ.EQ_Beep = false;
                    Constants.EQ.EQ_MyBeep = 0;
                }else{
                    Constants.EQ.EQ_Beep = true;
                    Constants.EQ.EQ_MyBeep = 1;
                }
                Constants.EQ.EQ_Balance = data[2]&0xFF;
                Constants.EQ.EQ_Fader = data[3]&0xFF;
                // The long form carries the balance offset in data[4] and, when six bytes long,
                // the fader offset in data[5]. Offsets are halved with integer division, so 15
                // gives 7, and a zero or missing byte keeps the previous offset.
                // Short packets reset both offsets to 7.
                if(dataLen>4) {
                    if(data[4]!=0)
                       Constants.EQ.EQ_BalanceOffset = data[4]/2;
                    if(dataLen>5 && data[5]!=0)
                       Constants.EQ.EQ_FaderOffset = data[5]/2;
                }else{
                   Constants.EQ.EQ_BalanceOffset = 7;
                   Constants.EQ.EQ_FaderOffset = 7;
                }
                break;

            case 40:
                // Any nonzero byte means muted.
                Constants.Info.Mute = data[0] != 0;
                break;
            case 34:
                // PowerOff is true only for a zero byte; any other value means powered on.
                Constants.System.PowerOff = data[0] == 0;
                LogUtils.e("=====================>PoweoOFF:"+Constants.System.PowerOff);
                break;

            case 66:
                // Commands 66 and 68 set the playing state from the command alone and ignore the
                // payload.
                Constants.System.MusicPlaying = true;
                break;
            case 68:
                Constants.System.MusicPlaying = false;
                break;
            case 84:
                // 0 means playing and 1 means stopped; other values keep the previous state.
                switch (data[0]) {
                    case 0:
                        Constants.System.MusicPlaying = true;
                        break;
                    case 1:
                        Constants.System.MusicPlaying = false;
                        break;
                    default:
                        break;
                }
                break;

            case 82:
                Constants.System.NS_Media_Repeat_Option = data[0]&0xFF;
                Constants.System.NS_Media_Random_Option = data[1]&0xFF;
                Constants.System.NS_Media_Intro_Option = data[2]&0xFF;
                break;

            case 78:
                // Commands 78, 76 and 74 map to option values 0, 1 and 2 without reading the
                // payload.
                Constants.System.NS_Play_FFREW_Option = 0;
                break;
            case 76:
                Constants.System.NS_Play_FFREW_Option = 1;
                break;
            case 74:
                Constants.System.NS_Play_FFREW_Option = 2;
                break;
        }

        EventBus.getDefault().post(new BleMsg(group, command, data));
    }

    private boolean isSet(byte data){
        return data != 0;
    }
}
