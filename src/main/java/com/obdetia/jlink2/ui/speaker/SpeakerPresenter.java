/*
 * Drives the tone-control screen. Button handlers change the shared values in Constants.EQ and
 * send them to the device through ControlParser, and refreshUI redraws labels and centered
 * progress bars from those same values when device messages arrive. initialize must run first: it
 * picks the layout, step range and preset-name list from Constants.General.MachineSn and requests
 * the current state. For one machine model a main-thread Handler keeps re-requesting until a
 * zone-info response sets isZoneInfoRes, and onDestroy stops that loop and drops the handler. Most
 * handlers act only when isFastClick() returns true.
 */
package com.obdetia.jlink2.ui.speaker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.LogUtils;

public class SpeakerPresenter extends BasePresenterImpl<SpeakerContract.View>
        implements SpeakerContract.Presenter {

    /**
     * This field is static, so the range that initializeVisible picks for one instance stays for
     * later instances. Raw bass, mid and treble values run from 0 to this maximum, and the
     * midpoint means zero.
     */
    private static int MAX_BASE_EQ_VALUE = 14;
    /**
     * Half the range, used as the midpoint: 14 >> 1 = 7, so raw 0..14 is shown as -7..+7; for a
     * range of 12 it is 6.
     */
    private static int MAX_EQ_VALUE = (MAX_BASE_EQ_VALUE >> 1);

    /**
     * Preset names are indexed by the type number; index 0 is USER, which sendUserEQ selects.
     */
    String[] txt_equalizer2 = {"USER","FLAT", "POP", "JAZZ", "CLASSIC", "BEAT", "ROCK"};
    /**
     * Default list; initializeVisible swaps in the longer list for two machine models, which
     * changes where onTypeNoUp and onTypeNoDown wrap.
     */
    String[] txt_equalizer = {"USER", "FLAT", "POP", "CLASSIC", "ROCK"};
    
    /**
     * Set only by the zone-info response in refreshUI, and that ends the re-request loop.
     */
    private boolean isZoneInfoRes = false;

    private final int MSG_CHECK_INFO;
    private Handler mCheckHandler;

    public SpeakerPresenter() {
        MSG_CHECK_INFO = 1;
        // Each MSG_CHECK_INFO either ends the loop or resends both info requests and schedules
        // itself again 2000 ms later. Requests therefore repeat until a zone-info response arrives
        // or onDestroy removes the pending message.
        mCheckHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CHECK_INFO) {
                    LogUtils.d("EQINFO", "MSG_CHECK_INFO-->isZoneInfoRes:" + isZoneInfoRes);
                    if (isZoneInfoRes) {
                        mCheckHandler.removeMessages(MSG_CHECK_INFO);
                    } else {
                        // No zone info received yet: request again and re-check later
                        LogUtils.d("EQINFO", "re-->sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500)");
                        ControlParser.getInstance().info().request((byte) 5, null);
                        ControlParser.getInstance().info().request((byte) 7, null);
                        mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO,2000);
                    }
                }
            }
        };
    }



    @Override
    public void initialize() {
        if(!BluetoothLEManager.getInstance().isConnected()){
            // Execution continues after finish(), so the requests below are still sent.
            mView.finish();
        }
        // This must come before the max setters, because it recomputes MAX_EQ_VALUE for the
        // machine model.
        initializeVisible();
        mView.setTrebleMax(MAX_EQ_VALUE);
        mView.setBassMax(MAX_EQ_VALUE);
        mView.setMidMax(MAX_EQ_VALUE);
        // The loudness selection is read from EQ_MyLoud, not from EQ_Loudness, which onLoudness
        // toggles.
        mView.selectLoudness(Constants.EQ.EQ_MyLoud != 0);
        mView.selectMute(Constants.Info.Mute);
        // Both branches send the same two info requests; only this machine model also starts the
        // retry loop, with its first check after 1500 ms.
        if (Constants.General.MachineSn.equals(AppConfig.XDM290BT)) {
            ControlParser.getInstance().info().request((byte) 5, null);
            ControlParser.getInstance().info().request((byte) 7, null);
            LogUtils.d("EQINFO", "sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500)");
            mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500);
        } else {
            ControlParser.getInstance().info().request((byte) 5, null);
            ControlParser.getInstance().info().request((byte) 7, null);
        }
    }

    /**
     * A serial that matches none of the four constants leaves visibility and the range as they
     * were, and MAX_EQ_VALUE is still recomputed from the current MAX_BASE_EQ_VALUE.
     */
    private void initializeVisible() {
        if (Constants.General.MachineSn.equals(AppConfig.XDM290BT)) {
            mView.setFaderLayoutVisibility(View.VISIBLE);
            mView.setZoneLayoutVisibility(View.GONE);

            MAX_BASE_EQ_VALUE = 12;
            txt_equalizer = txt_equalizer2;

            mView.setMidVisibility(View.GONE);
        } else if (Constants.General.MachineSn.equals(AppConfig.XDM17BT)) {
            mView.setFaderLayoutVisibility(View.VISIBLE);
            mView.setZoneLayoutVisibility(View.GONE);

            MAX_BASE_EQ_VALUE = 14;

            mView.setMidVisibility(View.GONE);
        } else if (Constants.General.MachineSn.equals(AppConfig.MCD139BT)) {
            mView.setZoneLayoutVisibility(View.VISIBLE);
            mView.setFaderLayoutVisibility(View.GONE);

            MAX_BASE_EQ_VALUE = 14;

            mView.setMidVisibility(View.GONE);
        } else if (Constants.General.MachineSn.equals(AppConfig.AXV5000SR)) {
            mView.setZoneLayoutVisibility(View.VISIBLE);
            mView.setFaderLayoutVisibility(View.GONE);

            MAX_BASE_EQ_VALUE = 12;

            txt_equalizer = txt_equalizer2;

            mView.setMidVisibility(View.VISIBLE);
        }
        // Recomputed here so the midpoint follows the range chosen above.
        MAX_EQ_VALUE = (MAX_BASE_EQ_VALUE >> 1);
        
    }

    @Override
    public void onZone(int zone) {
        if (isFastClick()) {
            // Byte order is front, zone 1, zone 2, zone 3. Any other zone resends the current
            // state unchanged.
            byte[] param = new byte[4];
            // Only the zone 1 and zone 2 flags are toggled here; the front and zone 3 flags are
            // sent as stored.
            if (zone == Constants.System.ZONE1) {
                if (Constants.EQ.isZone1Status) {
                    mView.selectZone1(false);
                    Constants.EQ.isZone1Status = false;
                } else {
                    mView.selectZone1(true);
                    Constants.EQ.isZone1Status = true;
                }
            } else if (zone == Constants.System.ZONE2) {
                if (Constants.EQ.isZone2Status) {
                    mView.selectZone2(false);
                    Constants.EQ.isZone2Status = false;
                } else {
                    mView.selectZone2(true);
                    Constants.EQ.isZone2Status = true;
                }
            }
            param[0] = Constants.EQ.isFrontStatus ? Constants.ON : Constants.OFF;
            param[1] = Constants.EQ.isZone1Status ? Constants.ON : Constants.OFF;
            param[2] = Constants.EQ.isZone2Status ? Constants.ON : Constants.OFF;
            param[3] = Constants.EQ.isZone3Status ? Constants.ON : Constants.OFF;
            ControlParser.getInstance().system().request((byte) 53, param);
        }
    }

    @Override
    public void onTypeNoUp() {
        if (isFastClick()) {
            // Wraps past the last preset name: with five names, type 4 + 1 = 5 becomes 0.
            // Constants.EQ.EQ_TypeNo is not changed here, so the label changes only when
            // setEQTypeNo runs from refreshUI.
            int typeNo = Constants.EQ.EQ_TypeNo + 1;        // EQ: +

            if (typeNo >= txt_equalizer.length) {
                typeNo = 0;
            }
            ControlParser.getInstance().system().request((byte) 45, (byte) typeNo);
        }
    }

    @Override
    public void onTypeNoDown() {
        if (isFastClick()) {
            // Wraps below zero to the last index, so 0 - 1 becomes 4 with five names or 6 with
            // seven.
            int typeNo = Constants.EQ.EQ_TypeNo - 1;// EQ: -
            if (typeNo < 0) {
                typeNo = txt_equalizer.length - 1;
            }
            ControlParser.getInstance().system().request((byte) 45, (byte) typeNo);
        }
    }

    @Override
    public void onBassUp() {
        if (isFastClick()) {
            // Increment first, then clamp. At 14 the value goes to 15, is set back to 14 and
            // nothing is sent; below the limit the new value is sent as a USER preset.
            Constants.EQ.EQ_Bass++;
            if (Constants.EQ.EQ_Bass > MAX_BASE_EQ_VALUE) {
                Constants.EQ.EQ_Bass = MAX_BASE_EQ_VALUE;
            } else {
                sendUserEQ();
            }
        }
    }

    @Override
    public void onBassDown() {
        if (isFastClick()) {
            // The same pattern at the bottom: from 0 the value becomes -1, is reset to 0 and
            // nothing is sent.
            Constants.EQ.EQ_Bass--;
            if (Constants.EQ.EQ_Bass < 0) {
                Constants.EQ.EQ_Bass = 0;
            } else {
                sendUserEQ();
            }
        }
    }

    @Override
    public void onMidUp() {
        // Clamped like bass, but sent every time, including at the limit, and not gated by
        // isFastClick().
        Constants.EQ.EQ_Middle++;
        if (Constants.EQ.EQ_Middle > MAX_BASE_EQ_VALUE) {
            Constants.EQ.EQ_Middle = MAX_BASE_EQ_VALUE;
        }
        sendUserEQ();
    }

    @Override
    public void onMidDown() {
        Constants.EQ.EQ_Middle--;
        if (Constants.EQ.EQ_Middle < 0) {
            Constants.EQ.EQ_Middle = 0;
        }
        sendUserEQ();
    }

    @Override
    public void onTrebleUp() {

        if (isFastClick()) {
            // Follows the bass pattern: the value is clamped to 0..MAX_BASE_EQ_VALUE and sent only
            // when it stayed within range.
            Constants.EQ.EQ_Treble++;
            if (Constants.EQ.EQ_Treble > MAX_BASE_EQ_VALUE) {
                Constants.EQ.EQ_Treble = MAX_BASE_EQ_VALUE;
            } else {
                sendUserEQ();
            }
        }

    }

    @Override
    public void onTrebleDown() {

        if (isFastClick()) {
            Constants.EQ.EQ_Treble--;
            if (Constants.EQ.EQ_Treble < 0) {
                Constants.EQ.EQ_Treble = 0;
            } else {
                sendUserEQ();
            }
        }
    }

    @Override
    public void onBalanceUp() {

        if (isFastClick()) {
            Constants.EQ.EQ_Balance++;
            // Balance runs from 0 to twice EQ_BalanceOffset, and the offset is the center; an
            // offset of 10 allows 0..20.
            int MAX_BALANCE = Constants.EQ.EQ_BalanceOffset * 2;
            if (Constants.EQ.EQ_Balance > MAX_BALANCE) {
                Constants.EQ.EQ_Balance = MAX_BALANCE;
            } else {
                sendTone();
            }
        }
    }

    @Override
    public void onBalanceDown() {
        if (isFastClick()) {
            Constants.EQ.EQ_Balance--;
            if (Constants.EQ.EQ_Balance < 0) {
                Constants.EQ.EQ_Balance = 0;
            } else {
                sendTone();
            }
        }
    }

    @Override
    public void onFaderUp() {
        if (isFastClick()) {
            Constants.EQ.EQ_Fader++;
            // The same range rule as balance, centered on EQ_FaderOffset.
            int MAX_FADER = Constants.EQ.EQ_FaderOffset * 2;
            if (Constants.EQ.EQ_Fader > MAX_FADER) {
                Constants.EQ.EQ_Fader = MAX_FADER;
            } else {
                sendTone();
            }
        }
    }

    @Override
    public void onFaderDown() {
        if (isFastClick()) {
            Constants.EQ.EQ_Fader--;
            if (Constants.EQ.EQ_Fader < 0) {
                Constants.EQ.EQ_Fader = 0;
            } else {
                sendTone();
            }
        }
    }

    @Override
    public void onLoudness() {
        if (isFastClick()) {
            // Toggles the local flag and sends the whole tone packet, so balance, fader and beep
            // are resent with it.
            if (Constants.EQ.EQ_Loudness) {
                Constants.EQ.EQ_Loudness = false;
            } else {
                Constants.EQ.EQ_Loudness = true;
            }
            sendTone();
        }
    }

    @Override
    public void onMute() {
        if (isFastClick()) {
            // Sends the opposite of the stored mute state without changing Constants.Info.Mute;
            // the view follows when a mute response reaches refreshUI.
            ControlParser.getInstance().system().request((byte) 39, Constants.Info.Mute ? Constants.OFF : Constants.ON);
        }
    }

    @Override
    public void onBeep() {
        if (isFastClick()) {
            Constants.EQ.EQ_Beep = !Constants.EQ.EQ_Beep;
            sendTone();
        }
    }

    @Override
    public void onDestroy() {
        // Removes any pending re-check before the handler is cleared. The zone-info case in
        // refreshUI uses mCheckHandler, so that case must not run after this.
        mCheckHandler.removeMessages(MSG_CHECK_INFO);
        mCheckHandler = null;
    }


    /**
     * Copies both zone flags onto the view; zone responses in either message group call it.
     */
    public void displayZones() {
        if (Constants.EQ.isZone1Status) {
            mView.selectZone1(true);
        } else {
            mView.selectZone1(false);
        }
        if (Constants.EQ.isZone2Status) {
            mView.selectZone2(true);
        } else {
            mView.selectZone2(false);
        }
    }


    private void sendUserEQ() {
        // Any manual bass, mid or treble change switches the stored preset to index 0, USER,
        // before the packet is built.
        Constants.EQ.EQ_TypeNo = 0;// USER TYPE
        // Packet order is type number, bass, middle, treble, each as the raw 0..MAX_BASE_EQ_VALUE
        // value.
        byte[] param = new byte[]{(byte) Constants.EQ.EQ_TypeNo,    // TYPE NO
                (byte) Constants.EQ.EQ_Bass,        // Bass
                (byte) Constants.EQ.EQ_Middle,        // Middle
                (byte) Constants.EQ.EQ_Treble};    // Treble
        ControlParser.getInstance().system().request((byte) 49, param);
    }


    private void sendTone() {
        // Packet order is loudness (2 when on, 0 when off), beep, balance, fader.
        byte[] param = new byte[]{Constants.EQ.EQ_Loudness ? (byte) 2 : (byte) 0,  // Loudness
                Constants.EQ.EQ_Beep ? Constants.ON : Constants.OFF,                // Beep
                (byte) Constants.EQ.EQ_Balance,                    // Balance
                (byte) Constants.EQ.EQ_Fader};                    // Fader
        ControlParser.getInstance().system().request((byte) 51, param);
    }


    public void setEQTypeNo() {
        // An index past the end of the current name list leaves the label unchanged, for example
        // type 6 when only five names are in use.
        if (txt_equalizer.length > Constants.EQ.EQ_TypeNo) {
            mView.setTypeNo(txt_equalizer[Constants.EQ.EQ_TypeNo]);
        }
    }

    public void displayBass() {
        // Splits the raw value around MAX_EQ_VALUE into two bars. With midpoint 7, raw 4 gives
        // step -3, left bar 4, right bar 0 and label "-3". Raw 10 gives left 7, right 3 and label
        // "+3". Raw 7 gives a full left bar, an empty right bar and label "0".
        int step = Constants.EQ.EQ_Bass - MAX_EQ_VALUE;
        String text = String.valueOf(step);
        if (step < 0) {
            mView.setBassProgressRight(0);
            mView.setBassProgressLeft(MAX_EQ_VALUE + step);
        } else if (step > 0) {
            mView.setBassProgressLeft(MAX_EQ_VALUE);
            mView.setBassProgressRight(step);
            text = "+" + text;
        } else {
            mView.setBassProgressRight(0);
            mView.setBassProgressLeft(MAX_EQ_VALUE);
        }

        mView.setBassValue(text);
    }

    public void displayMid() {
        // The same split as displayBass, applied to the middle band.
        int step = Constants.EQ.EQ_Middle - MAX_EQ_VALUE;
        String text = String.valueOf(step);
        if (step < 0) {
            mView.setMidProgressRight(0);
            mView.setMidProgressLeft(MAX_EQ_VALUE + step);
        } else if (step > 0) {
            mView.setMidProgressLeft(MAX_EQ_VALUE);
            mView.setMidProgressRight(step);
            text = "+" + text;
        } else {
            mView.setMidProgressRight(0);
            mView.setMidProgressLeft(MAX_EQ_VALUE);
        }

        mView.setMid(text);
    }

    public void displayTreble() {
        // The same split as displayBass, applied to treble.
        int step = Constants.EQ.EQ_Treble - MAX_EQ_VALUE;
        String text = String.valueOf(step);

        if (step < 0) {
            mView.setTrebleProgressRight(0);
            mView.setTrebleProgressLeft(MAX_EQ_VALUE + step);
        } else if (step > 0) {
            mView.setTrebleProgressLeft(MAX_EQ_VALUE);
            mView.setTrebleProgressRight(step);
            text = "+" + text;
        } else {
            mView.setTrebleProgressRight(0);
            mView.setTrebleProgressLeft(MAX_EQ_VALUE);
        }

        mView.setTrebleValue(text);
    }

    public void displayBalance() {
        // Scales the step to a 0..100 bar pair, which requires a nonzero offset because 100 / 0
        // throws ArithmeticException. With offset 10 the scale is 10: raw 7 gives step -3, left
        // bar 70 and label "-3L". With offset 3 integer division gives scale 33, so a full step
        // reaches 99.
        int step = Constants.EQ.EQ_Balance - Constants.EQ.EQ_BalanceOffset;
        int scale = 100 / Constants.EQ.EQ_BalanceOffset;

        if (step < 0) {
            mView.setBalanceProgressRight(0);
            mView.setBalanceProgressLeft((step * scale) + 100);
            mView.setBalanceValue(step + "L");
        } else if (step > 0) {
            mView.setBalanceProgressLeft(100);
            mView.setBalanceProgressRight((step * scale));
            mView.setBalanceValue(step + "R");
        } else {
            mView.setBalanceProgressRight(0);
            mView.setBalanceProgressLeft(100);
            mView.setBalanceValue("" + step);
        }

    }

    public void displayFader() {

        // Uses the same scaling as displayBalance, centered on EQ_FaderOffset; only the suffix
        // letters differ, and one machine model swaps them.
        int step = Constants.EQ.EQ_Fader - Constants.EQ.EQ_FaderOffset;
        int scale = 100 / Constants.EQ.EQ_FaderOffset;

        if (step < 0) {
            mView.setFaderProgressRight(0);
            mView.setFaderProgressLeft((step * scale) + 100);
            if (Constants.General.MachineSn.equals(AppConfig.XDM17BT)) {
                mView.setFaderValue(step + "R");
            } else {
                mView.setFaderValue(step + "F");
            }
        } else if (step > 0) {
            mView.setFaderProgressLeft(100);
            mView.setFaderProgressRight((step * scale));
            if (Constants.General.MachineSn.equals(AppConfig.XDM17BT)) {
                mView.setFaderValue(step + "F");
            } else {
                mView.setFaderValue(step + "R");
            }
        } else {
            mView.setFaderProgressRight(0);
            mView.setFaderProgressLeft(100);
            mView.setFaderValue("" + step);
        }


    }

    @Override
    public void refreshUI(BleMsg msg) {
        // Base handling runs first; then the group number and command pick which parts of the view
        // to redraw from Constants.
        super.refreshUI(msg);

        // Group 10 and group 11 responses redraw the same displays for their matching commands,
        // and commands not listed are ignored.
        if (msg.getGroup() == 10) {
            switch (msg.cmd) {
                case 52:
                case 56:
                    displayBalance();
                    displayFader();
                    mView.selectLoudness(Constants.EQ.EQ_MyLoud != 0);
                    break;
                case 46:
                case 50:
                    setEQTypeNo();
                    displayBass();
                    displayMid();
                    displayTreble();
                    break;
                case 40:
                case 44:
                    mView.selectMute(Constants.Info.Mute);
                    break;
                case 54:
                    displayZones();
                    break;
            }
        } else if (msg.getGroup() == 11) {
            switch (msg.cmd) {
                case 6:
                    LogUtils.d("EQINFO", "refreshUI-->NS_EQ_INFO_RES");
                    setEQTypeNo();
                    displayBass();
                    displayMid();
                    displayTreble();
                    break;
                case 4:
                    mView.selectMute(Constants.Info.Mute);
                    break;
                case 8:
                    LogUtils.d("EQINFO", "refreshUI-->NS_ZONE_INFO_RES");
                    // Marks zone info as received and cancels the pending re-check, which ends the
                    // retry loop started in initialize.
                    isZoneInfoRes = true;
                    mCheckHandler.removeMessages(MSG_CHECK_INFO);
                    displayZones();
                    break;
            }
        } else if (msg.getGroup() == 4) {
            // Command 56 in group 4 closes the screen.
            if (msg.cmd == 56) {
                mView.finish();
            }
        }
    }
}
