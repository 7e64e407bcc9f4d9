/*
 * Shows a popup of radio band choices and sends the chosen band to the device. refreshBandTxt
 * labels the six option buttons from Constants.Radio.NS_RAD_AREA and the weather-band flag, and
 * sets weather_onoff so that onViewClicked can map each button to a band index.
 * band_change_command turns that index into a one-byte request through ControlParser. While open,
 * the popup listens on EventBus for BleMsg events: it relabels the buttons on group 2 command 40
 * and closes itself on group 4 when the mode is no longer radio. Any button press, cancel
 * included, finishes the activity.
 */
package com.obdetia.jlink2.ui.menu.radio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasicActivity;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BandOptionPopup extends BasicActivity {


    @BindView(R.id.popup_button_option2)
    Button option2btn;
    @BindView(R.id.popup_button_option4)
    Button option4btn;
    @BindView(R.id.popup_button_option6)
    Button option6btn;
    @BindView(R.id.popup_button_option1)
    Button option1btn;
    @BindView(R.id.popup_button_option3)
    Button option3btn;
    @BindView(R.id.popup_button_option5)
    Button option5btn;

    @Override
    protected int initViewResId() {
        return R.layout.activity_band_option_popup;
    }

    @Override
    protected String initTitle() {
        return null;
    }

    @Override
    protected void initialize() {
        // Registration is guarded because EventBus throws if the same subscriber registers twice.
        // refreshBandTxt runs afterwards so the labels match the current Constants.Radio state as
        // soon as the popup opens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshBandTxt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialize so the destroyed activity stops receiving
        // BleMsg events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Area 1 differs from areas 0 and 2 to 5 only in the MW and AM labels. Without the weather
     * band the first button is hidden and the bands move down one button, so weather_onoff is 1;
     * with it all six buttons show and weather_onoff is 0. Any other area leaves the layout labels
     * and the previous weather_onoff unchanged.
     */
    private void refreshBandTxt() {
        switch (Constants.Radio.NS_RAD_AREA) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
                if (!Constants.Radio.NS_WeatherBand_Flag) // without weather band
                {
                    option1btn.setVisibility(View.GONE);
                    option2btn.setText("FM1");
                    option3btn.setText("FM2");
                    option4btn.setText("FM3");
                    option5btn.setText("AM1");
                    option6btn.setText("AM2");
                    weather_onoff = 1;
                } else // with weather band
                {
                    option1btn.setVisibility(View.VISIBLE);
                    option1btn.setText("FM1");
                    option2btn.setText("FM2");
                    option3btn.setText("FM3");
                    option4btn.setText("AM1");
                    option5btn.setText("AM2");
                    option6btn.setText("WEATHER");
                    weather_onoff = 0;
                }
                break;
            case 1:
                if (!Constants.Radio.NS_WeatherBand_Flag) // without weather band
                {
                    option1btn.setVisibility(View.GONE);
                    option2btn.setText("FM1");
                    option3btn.setText("FM2");
                    option4btn.setText("FM3");
                    option5btn.setText("MW1");
                    option6btn.setText("MW2");
                    weather_onoff = 1;
                } else // with weather band
                {
                    option1btn.setVisibility(View.VISIBLE);
                    option1btn.setText("FM1");
                    option2btn.setText("FM2");
                    option3btn.setText("FM3");
                    option4btn.setText("MW1");
                    option5btn.setText("MW2");
                    option6btn.setText("WEATHER");
                    weather_onoff = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps band index 0 to 7 onto byte values 1 to 8 (index 3 becomes 4) and sends that byte as
     * the payload of radio request 1.
     */
    public void band_change_command(int type) {
        byte[] data = new byte[1];
        switch (type) {
            case 0:
                data[0] = 1;
                break;
            case 1:
                data[0] = 2;
                break;
            case 2:
                data[0] = 3;
                break;
            case 3:
                data[0] = 4;
                break;
            case 4:
                data[0] = 5;
                break;
            case 5:
                data[0] = 6;
                break;
            case 6:
                data[0] = 7;
                break;
            case 7:
                data[0] = 8;
                break;
            default:
                break;
        }
        ControlParser.getInstance().radio().request((byte) 1, data);
    }

    /**
     * Runs on the main thread, so the button relabelling and finish() happen on the UI thread
     * whatever thread posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(BleMsg message) {

        // Group 4 closes the popup once Constants.Mode.ModeType is no longer SMode.MODE_RADIO.
        // Group 2 with command 40 re-reads the band settings into the labels.
        if (message.group == 4) {
            if (Constants.Mode.ModeType != SMode.MODE_RADIO) {
                finish();
            }
        } else if (message.getGroup() == 2) {
            switch (message.getCmd()) {
                case 40:
                    refreshBandTxt();
                    break;
            }
        }
    }

    // 1 when the first option button is hidden, shifting the band index of the other buttons
    public int weather_onoff = 1;

    /**
     * Set on the first tap of the sixth button, so a repeat tap before finish takes effect returns
     * early and sends no second command.
     */
    boolean touch_flag = false;


    @OnClick({R.id.popup_button_option1, R.id.popup_button_option2, R.id.popup_button_option3
            , R.id.popup_button_option4, R.id.popup_button_option5, R.id.popup_button_option6
            , R.id.popup_button_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popup_button_option1:
                band_change_command(0);
                break;
            case R.id.popup_button_option2:

                // Subtracting weather_onoff lines the visible order up with band indexes. Without
                // the weather band, option2 sends 1 - 1 = 0, the same band that option1 sends when
                // the weather band is shown.
                band_change_command(1 - weather_onoff);
                break;
            case R.id.popup_button_option3:

                band_change_command(2 - weather_onoff);
                break;
            case R.id.popup_button_option4:

                band_change_command(3 - weather_onoff);
                break;
            case R.id.popup_button_option5:

                band_change_command(4 - weather_onoff);
                break;
            // Without the weather band the sixth button is the second AM or MW band (index 4, byte
            // 5). With it, the button is the weather band (index 7, byte 8).
            case R.id.popup_button_option6:
                if (touch_flag) {
                    return;
                }
                touch_flag = true;
                if (!Constants.Radio.NS_WeatherBand_Flag) {
                    band_change_command(4); // AM2/MW2 without weather band
                } else {
                    band_change_command(7); // Weather Band
                }
                break;
        }
        // Reached for every bound id, including the cancel button, which sends nothing, so each
        // press closes the popup.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the six button fields used by refreshBandTxt and onViewClicked, and wires
        // their clicks to onViewClicked.
        ButterKnife.bind(this);
    }


}
