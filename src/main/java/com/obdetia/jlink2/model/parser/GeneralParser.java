/*
 * Drives the general handshake with the device and stores what it reports in Constants.General. A
 * response passed to resolve may record data and also send the next request through the shared
 * ControlParser: a startup response triggers request 13, the feature response triggers 5 and the
 * function-list response triggers 15. This chains the queries without any caller stepping through
 * them. Every response, including command codes not handled here, is then posted on the default
 * EventBus as a BleMsg carrying this group, the command and the raw payload.
 */
package com.obdetia.jlink2.model.parser;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class GeneralParser {


    private String TAG = getClass().getName();

    /**
     * Group byte written with every request and attached to every posted BleMsg.
     */
    private byte group = 1;

    /**
     * Single-bit masks into the 24-bit feature word built from the feature response; each one maps
     * to one NS_FEATURE flag.
     */
    private int NS_INT_RADIO      = 0x0001;
    private int NS_INT_DISC       = 0x0002;
    private int NS_INT_USB        = 0x0004;
    private int NS_INT_USB2       = 0x0008;
    private int NS_INT_SD         = 0x0010;
    private int NS_INT_BLUETOOTH  = 0x0020;
    private int NS_INT_IPOD       = 0x0040;
    private int NS_INT_PANDORA    = 0x0080;
    private int NS_INT_AUX        = 0x0100;
    private int NS_INT_AUX2       = 0x0200;
    private int NS_INT_VIDEOIN    = 0x0400;
    private int NS_INT_SIRIUSXM   = 0x0800;
    private int NS_INT_WEATHER    = 0x1000;
    private int NS_INT_2ZONE      = 0x2000;



    public void request(byte cmd, byte... data) {
        BluetoothLEManager.getInstance().writeValue(group, cmd, data);
    }

    public void resolve(byte cmd, byte[] data, byte length) {


        if (cmd == 2) {
            LogUtils.d(TAG, "NS_GEN_STARTUP_RES");
            // ask for the function list next
            ControlParser.getInstance().general().request((byte) 13);

        } else if (cmd == 4) {
            LogUtils.d(TAG, "NS_GEN_FEATURE_RES");


            // Big-endian 24-bit value from the first three bytes; the mask after each shift strips
            // the sign extension of a negative byte. For example, 0x00, 0x20, 0x03 gives 0x002003,
            // so radio, disc and 2-zone become true and the other flags false.
            int features = (data[0] << 16) & 0x00FF0000 | (data[1] << 8) & 0x00FF00 | (data[2]) & 0x00FF;

            Constants.General.NS_FEATURE_RADIO = hasFeature(features, NS_INT_RADIO);
            Constants.General.NS_FEATURE_DISC = hasFeature(features, NS_INT_DISC);
            Constants.General.NS_FEATURE_USB = hasFeature(features, NS_INT_USB);
            Constants.General.NS_FEATURE_USB2 = hasFeature(features, NS_INT_USB2);
            Constants.General.NS_FEATURE_SD = hasFeature(features, NS_INT_SD);
            Constants.General.NS_FEATURE_BLUETOOTH = hasFeature(features, NS_INT_BLUETOOTH);
            Constants.General.NS_FEATURE_IPOD = hasFeature(features, NS_INT_IPOD);
            Constants.General.NS_FEATURE_PANDORA = hasFeature(features, NS_INT_PANDORA);
            Constants.General.NS_FEATURE_AUXIN = hasFeature(features, NS_INT_AUX);
            Constants.General.NS_FEATURE_AUXIN2 = hasFeature(features, NS_INT_AUX2);
            Constants.General.NS_FEATURE_VIDEOIN = hasFeature(features, NS_INT_VIDEOIN);
            Constants.General.NS_FEATURE_SIRIUSXM = hasFeature(features, NS_INT_SIRIUSXM);
            Constants.General.NS_FEATURE_WEATHER = hasFeature(features, NS_INT_WEATHER);
            Constants.General.NS_FEATURE_2ZONE = hasFeature(features, NS_INT_2ZONE);

            // ask for the firmware version next
            ControlParser.getInstance().general().request((byte) 5);

        } else if (cmd == 6) {
            int part0;
            int part1;
            int part2;

            part0 = data[0] & 0xFF;
            part1 = data[1] & 0xFF;
            part2 = data[2] & 0xFF;

            // Each byte is masked to unsigned first, so 0x80 prints as 128 rather than -128; bytes
            // 5, 1, 0 give "5.1.0".
            Constants.General.FirmwareVer = String.format("%d.%d.%d", part0, part1, part2);


            LogUtils.d(TAG, "NS_GEN_FWVER_RES-->NS_FIRMWARE_VER " + Constants.General.FirmwareVer);

        } else if (cmd == 8) {
            int part0;
            int part1;
            int part2;


            part0 = data[0] & 0xFF;
            part1 = data[1] & 0xFF;
            part2 = data[2] & 0xFF;

            Constants.General.HardwareVer = String.format("%d.%d.%d", part0, part1, part2);


            LogUtils.d(TAG, "NS_GEN_HWVER_RESNS_HARDWARE_VER " + Constants.General.HardwareVer);

        } else if (cmd == 10) {

            // Only the first length bytes are decoded, using the platform default charset.
            Constants.General.ModelNo = new String(data, 0, length);

            LogUtils.d(TAG, "NS_GEN_MODELNUM_RES-->NS_MODEL_NO  " + Constants.General.ModelNo);

        } else if (cmd == 12) {

            Constants.General.Maker = new String(data, 0, length);

            LogUtils.d(TAG, "NS_GEN_MAKER_RES --> MARKER = " + Constants.General.Maker);
        } else if (cmd == 14) {
            LogUtils.d(TAG, "NS_GEN_FUNCLIST_RES");

            try {

                // The low byte data[2] carries bits 0 to 7 and data[1] carries bits 0 to 4;
                // data[0] is not read. A payload shorter than three bytes throws, and any flags
                // not yet set keep their old values. The follow-up request and the event post
                // still happen after that.
                Constants.General.NS_UI_MODE_RADIO = isBitSet(data[2], 0);
                Constants.General.NS_UI_MODE_DISC = isBitSet(data[2], 1);
                Constants.General.NS_UI_MODE_USB = isBitSet(data[2], 2);
                Constants.General.NS_UI_MODE_USB2 = isBitSet(data[2], 3);
                Constants.General.NS_UI_MODE_SD = isBitSet(data[2], 4);
                Constants.General.NS_UI_MODE_BLUETOOTH = isBitSet(data[2], 5);
                Constants.General.NS_UI_MODE_IPOD = isBitSet(data[2], 6);
                Constants.General.NS_UI_MODE_PANDORA = isBitSet(data[2], 7);
                Constants.General.NS_UI_MODE_AUXIN = isBitSet(data[1], 0);
                Constants.General.NS_UI_MODE_AUXIN2 = isBitSet(data[1], 1);
                Constants.General.NS_UI_MODE_VIDEOIN = isBitSet(data[1], 2);
                Constants.General.NS_UI_MODE_SIRIUSXM = isBitSet(data[1], 3);
                Constants.General.NS_UI_MODE_WEATHER = isBitSet(data[1], 4);


            } catch (Exception e) {
                e.printStackTrace();
            }


            // ask for the function type next
            ControlParser.getInstance().general().request((byte) 15);

        } else if (cmd == 16) {
            LogUtils.d(TAG, "NS_GEN_FUNCTYPE_RES");


            Constants.General.MachineSn = new String(data, 0, length);


            LogUtils.d(TAG, "NS_GEN_FUNCTYPE_RES --> MS_MACHINE_SN = " + Constants.General.MachineSn);


        }
        EventBus.getDefault().post(new BleMsg(group, cmd, data));
    }

    /**
     * True only when every bit of the mask is set in data; with the single-bit masks used here,
     * that means testing one bit.
     */
    private boolean hasFeature(int data, int sub) {
        return (data & sub) == sub;
    }

    /**
     * Masks to 0..255 before shifting so a negative byte brings no sign bits down; for 0xA0, bits
     * 5 and 7 are true and bit 0 is false.
     */
    private boolean isBitSet(byte data, int position) {
        return ((data & 0xFF) >> position & 0x01) == 0x01;
    }

}
