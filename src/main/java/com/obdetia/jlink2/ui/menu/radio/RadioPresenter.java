/*
 * Drives the radio screen from shared state in Constants.Radio. User actions become radio commands
 * sent through ControlParser, and incoming device messages reach refreshUI, which redraws the part
 * of the screen that the message's command code concerns. Rendering reads, and for zero values
 * also writes, the shared fields: displayFrequency shows the band and current frequency,
 * setBtnPreset fills the six preset labels, and psSelect highlights the current preset. With the
 * AppConfig.XDM290BT serial, selecting a preset also starts a main-thread retry loop that resends
 * the selection until a message with command code 6 arrives.
 */
package com.obdetia.jlink2.ui.menu.radio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.LogUtils;

import java.util.Locale;

public class RadioPresenter extends BasePresenterImpl<RadioContract.View> implements RadioContract.Presenter {

    /**
     * Band labels are indexed by NS_Freq_Current_Band (0..7); an index outside that range throws.
     * mwBandNames is used when NS_RAD_AREA is 1 and differs only in the MW labels at 3 and 4.
     */
    private String bandNames[] = {"FM1", "FM2", "FM3", "AM1", "AM2", "RDS1", "RDS2", "WEATHER"};
    private String mwBandNames[] = {"FM1", "FM2", "FM3", "MW1", "MW2", "RDS1", "RDS2", "WEATHER"};
    /**
     * The last preset number passed to requestSelectPreset; the retry loop resends this same
     * value.
     */
    private int selectPreset = -1;
    private final int MSG_CHECK_INFO = 1;
    /**
     * Set to true when a code 6 message arrives, and reset to false on each XDM290BT selection;
     * the retry handler checks it before resending.
     */
    private boolean isTunePsReq = false;
    // 프리셋 선택 응답이 올 때까지 선택 요청을 반복 전송
    private Handler mCheckHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Each tick either stops, if the response has come, or resends command 5 and schedules
            // the next tick 2000 ms later. The first tick comes 1500 ms after requestSelectPreset.
            if (msg.what == MSG_CHECK_INFO){
                LogUtils.d("RadioPresenter", "MSG_CHECK_INFO-->isTunePsReq:" + isTunePsReq);
                if (isTunePsReq){
                    mCheckHandler.removeMessages(MSG_CHECK_INFO);
                } else {
                    LogUtils.d("RadioPresenter", "re-->sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500)");
                    // The band is re-read on every tick, so a band change during the loop changes
                    // what is resent.
                    byte band = (byte)(Constants.Radio.NS_Freq_Current_Band + 1);
                    ControlParser.getInstance().radio().request((byte) 5, band, (byte) selectPreset);
                    mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 2000);
                }
            }
        }
    };

    /**
     * 초기 데이터 세팅
     * (기기 정보 요청 후 라디오 화면 갱신)
     */
    @Override
    public void initialize() {
        // finish only asks the activity to close, so the lines below still run in this call.
        if (!BluetoothLEManager.getInstance().isConnected()){
            mView.finish();
        }
        // The three render calls below use the state already held; later messages redraw the
        // screen through refreshUI.
        ControlParser.getInstance().info().request((byte) 9);
        displayFrequency();
        setBtnPreset();
        psSelect();
    }

    /**
     * 밴드 변경
     */
    @Override
    public void requestBandChange() {
        // requestSelectPreset sends the current band as index + 1, so index + 2 here is the
        // following band; for example, index 2 sends 4. At index 4 the request sends 1 instead.
        if(Constants.Radio.NS_Freq_Current_Band == 4){
            ControlParser.getInstance().radio().request((byte) 1,(byte)1);
        }else{
            ControlParser.getInstance().radio().request((byte) 1,(byte)(Constants.Radio.NS_Freq_Current_Band + 1 + 1));
        }
    }

    /**
     * Preset 상태 정보 요청
     */
    @Override
    public void requestPresetInfo() {
        ControlParser.getInstance().radio().request((byte) 3);
    }

    /**
     * Preset 선택 정보 요청
     * @param preset Preset 넘버
     */
    @Override
    public void requestSelectPreset(int preset) {
        selectPreset = preset;
        byte band = (byte)(Constants.Radio.NS_Freq_Current_Band + 1);
        // Command 5 carries the one-based band and the preset number, each narrowed to a byte.
        ControlParser.getInstance().radio().request((byte) 5, band, (byte) preset);
        // Only this serial gets the retry loop. Clearing the flag first keeps a response to an
        // earlier selection from stopping the new loop.
        if (Constants.General.MachineSn.equals(AppConfig.XDM290BT)){
            isTunePsReq = false;
            mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500);
            LogUtils.d("RadioPresenter", "requestSelectPreset-->NS_RAD_TUNE_PS_REQ");
        }

    }

    /**
     * 라디오 튜닝 다운 명령 요청
     */
    @Override
    public void requestTuneDown() {
        // refreshUI redraws the frequency when a message with code 8, 10, 18 or 20 arrives.
        ControlParser.getInstance().radio().request((byte) 7);
    }

    /**
     * 라디오 튜닝 업 명령 요청
     */
    @Override
    public void requestTuneUp() {
        ControlParser.getInstance().radio().request((byte) 9);
    }

    /**
     * 라디오 시크 다운 명령 요청
     */
    @Override
    public void requestSeekDown() {
        ControlParser.getInstance().radio().request((byte) 17);
    }

    /**
     * 라디오 시크 업 명령 요청
     */
    @Override
    public void requestSeekUp() {
        ControlParser.getInstance().radio().request((byte) 19);
    }

    /**
     * 오토 스토어 명령 요청
     */
    @Override
    public void requestAutoStore() {
        ControlParser.getInstance().radio().request((byte) 21);
    }

    /**
     * 프리셋 스캔 명령 요청
     */
    @Override
    public void requestPresetScan() {
        ControlParser.getInstance().radio().request((byte) 23);
    }

    /**
     * 라디오 기능 해제 명령 요청
     */
    @Override
    public void requestFuncRelease() {
        ControlParser.getInstance().radio().request((byte) 25);

    }

    /**
     * 토탈 프리퀀시 인포 요청
     */
    @Override
    public void requestFreqInfo() {
        ControlParser.getInstance().radio().request((byte) 26);
    }

    /**
     * 프리셋 저장
     * @param presetNo 프리셋 넘버
     */
    @Override
    public void requestPresetSave(int presetNo) {
        ControlParser.getInstance().radio().request((byte) 35, (byte) presetNo);

    }

    /**
     * 라디오 지역 옵션 명령 요청
     */
    @Override
    public void requestArea() {
        ControlParser.getInstance().radio().request((byte) 39, (byte) 0);
    }

    @Override
    public void onDestroy() {
        // Removing pending ticks ends the retry loop. The handler is then nulled, so any later use
        // of mCheckHandler would dereference null, and this must be the last call.
        mCheckHandler.removeMessages(MSG_CHECK_INFO);
        mCheckHandler = null;
    }

    private void displayFrequency() {
        // The band label is set whatever the mode; the mode then decides which seek bar is shown.
        if(Constants.Radio.NS_RAD_AREA == 1){
            mView.setBandType(mwBandNames[Constants.Radio.NS_Freq_Current_Band]);
        }else{
            mView.setBandType(bandNames[Constants.Radio.NS_Freq_Current_Band]);
        }

        // Mode 0 is FM. A zero frequency is replaced by 8750 in the shared state itself. The text
        // is the value divided by 100 with two decimals, so 8750 shows "87.50" with the label
        // "MHz".
        if(Constants.Radio.NS_Freq_Current_Mode == 0){
            mView.fmSeekBarVisibility(View.VISIBLE);
            mView.amSeekBarVisibility(View.GONE);

            if(Constants.Radio.NS_Freq_Current_Freq == 0) Constants.Radio.NS_Freq_Current_Freq = 8750;
            // Locale.ENGLISH forces a dot as the decimal separator on any device locale.
            String freq_text = String.format(Locale.ENGLISH, "%.2f", Constants.Radio.NS_Freq_Current_Freq/100.0f);
            LogUtils.d("MyRadio", "NS_RAD_TOTAL_FREQ_INFO_RES-->displayFrequency-->freq_text:"+freq_text);
            mView.setCurrFrq(freq_text);
            mView.setFrqHz("MHz");

            // Progress counts tenths above 875, and the int cast drops the hundredths: 8750 gives
            // 875 and progress 0, and 8765 gives 876 and progress 1.
            int tenthsOfMHz = (int) ((Constants.Radio.NS_Freq_Current_Freq / 100.0f) * 10);
            mView.fmSeekBarProgress(tenthsOfMHz - 875);
        }else if(Constants.Radio.NS_Freq_Current_Mode == 1){
            mView.fmSeekBarVisibility(View.GONE);
            mView.amSeekBarVisibility(View.VISIBLE);
            if(Constants.Radio.NS_Freq_Current_Freq == 0) Constants.Radio.NS_Freq_Current_Freq = 530;
            String freq_text2 = String.format(Locale.ENGLISH, "%d", Constants.Radio.NS_Freq_Current_Freq);
            LogUtils.d("MyRadio", "NS_RAD_TOTAL_FREQ_INFO_RES-->displayFrequency-->freq_text2:"+freq_text2);
            mView.setCurrFrq(freq_text2);
            mView.setFrqHz("KHz");
            mView.amSeekBarProgress(Constants.Radio.NS_Freq_Current_Freq - 550);
        }
    }

    /**
     * Fills the six preset labels from the shared frequency array for the current mode. A slot
     * holding 0 is overwritten in the shared array with a fixed default before formatting, so the
     * default stays there afterwards. Other modes leave the labels unchanged.
     */
    public void setBtnPreset() {
        String freq_text[] = new String[7];

        if(Constants.Radio.NS_Freq_Current_Mode == 0){
            // Each zero slot gets its default.
            if(Constants.Radio.NS_FM_FREQ[0] == 0){
                Constants.Radio.NS_FM_FREQ[0] = 8750;
            }
            if(Constants.Radio.NS_FM_FREQ[1] == 0){
                Constants.Radio.NS_FM_FREQ[1] = 9010;
            }
            if(Constants.Radio.NS_FM_FREQ[2] == 0){
                Constants.Radio.NS_FM_FREQ[2] = 9810;
            }
            if(Constants.Radio.NS_FM_FREQ[3] == 0){
                Constants.Radio.NS_FM_FREQ[3] = 10610;
            }
            if(Constants.Radio.NS_FM_FREQ[4] == 0){
                Constants.Radio.NS_FM_FREQ[4] = 10790;
            }
            if(Constants.Radio.NS_FM_FREQ[5] == 0){
                Constants.Radio.NS_FM_FREQ[5] = 8750;
            }

            // FM values are in hundredths, as in displayFrequency, so 10610 becomes "106.10".
            freq_text[0] = String.format(Locale.ENGLISH,"%.2f", Constants.Radio.NS_FM_FREQ[0]/100.0f);
            freq_text[1] = String.format(Locale.ENGLISH,"%.2f", Constants.Radio.NS_FM_FREQ[1]/100.0f);
            freq_text[2] = String.format(Locale.ENGLISH,"%.2f", Constants.Radio.NS_FM_FREQ[2]/100.0f);
            freq_text[3] = String.format(Locale.ENGLISH,"%.2f", Constants.Radio.NS_FM_FREQ[3]/100.0f);
            freq_text[4] = String.format(Locale.ENGLISH,"%.2f", Constants.Radio.NS_FM_FREQ[4]/100.0f);
            freq_text[5] = String.format(Locale.ENGLISH,"%.2f", Constants.Radio.NS_FM_FREQ[5]/100.0f);

            mView.setPreset1(freq_text[0]);
            mView.setPreset2(freq_text[1]);
            mView.setPreset3(freq_text[2]);
            mView.setPreset4(freq_text[3]);
            mView.setPreset5(freq_text[4]);
            mView.setPreset6(freq_text[5]);

        }else if(Constants.Radio.NS_Freq_Current_Mode == 1){
            if(Constants.Radio.NS_AM_FREQ[0] == 0){
                Constants.Radio.NS_AM_FREQ[0] = 530;
            }
            if(Constants.Radio.NS_AM_FREQ[1] == 0){
                Constants.Radio.NS_AM_FREQ[1] = 600;
            }
            if(Constants.Radio.NS_AM_FREQ[2] == 0){
                Constants.Radio.NS_AM_FREQ[2] = 1000;
            }
            if(Constants.Radio.NS_AM_FREQ[3] == 0){
                Constants.Radio.NS_AM_FREQ[3] = 1400;
            }
            if(Constants.Radio.NS_AM_FREQ[4] == 0){
                Constants.Radio.NS_AM_FREQ[4] = 1710;
            }
            if(Constants.Radio.NS_AM_FREQ[5] == 0){
                Constants.Radio.NS_AM_FREQ[5] = 530;
            }

            freq_text[0] = String.format("%d", Constants.Radio.NS_AM_FREQ[0]);
            freq_text[1] = String.format("%d", Constants.Radio.NS_AM_FREQ[1]);
            freq_text[2] = String.format("%d", Constants.Radio.NS_AM_FREQ[2]);
            freq_text[3] = String.format("%d", Constants.Radio.NS_AM_FREQ[3]);
            freq_text[4] = String.format("%d", Constants.Radio.NS_AM_FREQ[4]);
            freq_text[5] = String.format("%d", Constants.Radio.NS_AM_FREQ[5]);

            mView.setPreset1(freq_text[0]);
            mView.setPreset2(freq_text[1]);
            mView.setPreset3(freq_text[2]);
            mView.setPreset4(freq_text[3]);
            mView.setPreset5(freq_text[4]);
            mView.setPreset6(freq_text[5]);

        }
    }

    /**
     * Highlights the preset in NS_Freq_Current_PresetNo. A value outside 1..6 leaves every preset
     * unselected.
     */
    public void psSelect(){
        // All six are cleared first, so after the switch exactly one preset is highlighted, or
        // none.
        mView.setSelectP1(false);
        mView.setSelectP2(false);
        mView.setSelectP3(false);
        mView.setSelectP4(false);
        mView.setSelectP5(false);
        mView.setSelectP6(false);

        LogUtils.d("MyRadio", "NS_RAD_TOTAL_FREQ_INFO_RES-->psSelect-->PresetNo:" + Constants.Radio.NS_Freq_Current_PresetNo);

        switch (Constants.Radio.NS_Freq_Current_PresetNo) {
            case 1:
                mView.setSelectP1(true);
                break;
            case 2:
                mView.setSelectP2(true);
                break;
            case 3:
                mView.setSelectP3(true);
                break;
            case 4:
                mView.setSelectP4(true);
                break;
            case 5:
                mView.setSelectP5(true);
                break;
            case 6:
                mView.setSelectP6(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshUI(BleMsg bleMsg) {
        // The base implementation runs first. Group 4 closes the screen once the shared mode is no
        // longer radio, and group 2 is dispatched on the command code.
        super.refreshUI(bleMsg);
        if (bleMsg.group == 4) {
            if (Constants.Mode.ModeType != SMode.MODE_RADIO){
                mView.finish();
            }
        } else if(bleMsg.getGroup() == 2){
            if (bleMsg.getCmd() == 40){
                displayFrequency();
            } else if (bleMsg.getCmd() == 38){
                mView.setAutoStore(Constants.Radio.NS_RAD_AUTO_STORE_STATE);
                mView.setPresetScan(Constants.Radio.NS_RAD_PRESET_SCAN_STATE);
            } else if (bleMsg.getCmd() == 22){
                mView.setAutoStore(Constants.Radio.NS_RAD_AUTO_STORE_STATE);
                displayFrequency();
            } else if (bleMsg.getCmd() == 24){
                mView.setPresetScan(Constants.Radio.NS_RAD_PRESET_SCAN_STATE);
                displayFrequency();
            } else if (bleMsg.getCmd() == 4) {
                setBtnPreset();
            } else if (bleMsg.getCmd() == 34) {
                // Code 34 redraws all three parts: the frequency, the preset labels and the
                // highlight.
                displayFrequency();
                setBtnPreset();
                psSelect();
            } else if (bleMsg.getCmd() == 27) {
                displayFrequency();
                psSelect();
            } else if (bleMsg.getCmd() == 10
                    || bleMsg.getCmd() == 8
                    || bleMsg.getCmd() == 18
                    || bleMsg.getCmd() == 20) {
                displayFrequency();
            } else if (bleMsg.getCmd() == 6){
                // Code 6 ends the preset retry loop: the flag stops a tick that is already
                // running, and pending ticks are removed.
                isTunePsReq = true;
                mCheckHandler.removeMessages(MSG_CHECK_INFO);
                LogUtils.d("RadioPresenter", "refreshUI-->NS_RAD_TUNE_PS_RES-->isTunePsReq:"+isTunePsReq);
            }
        }

    }
}
