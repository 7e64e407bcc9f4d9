package com.obdetia.jlink2.ui.power;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasicActivity;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.tools.Constants;

/**
 * Popup with one power button: it powers the head unit on when it is off, and off when it is on,
 * then closes.
 */
public class PowerOptionPopup extends BasicActivity {

    @BindView(R.id.power_button)
    Button powerButton;

    @Override
    protected int initViewResId() {
        return R.layout.activity_power_option_popup;
    }

    @Override
    protected String initTitle() {
        return null;
    }

    @Override
    protected void initialize() {
        powerButton.setText(Constants.System.PowerOff ? R.string.power_on : R.string.power_off);
    }

    @OnClick({R.id.power_button, R.id.power_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.power_button) {
            // ON powers on, OFF powers off; the head unit answers with system reply 34
            ControlParser.getInstance().system().request((byte) 33, Constants.System.PowerOff ? Constants.ON : Constants.OFF);
        }
        finish();
    }
}
