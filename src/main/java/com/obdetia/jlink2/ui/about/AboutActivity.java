/*
 * Shows the app, firmware and model-number lines on the about screen. On start it registers for
 * EventBus events, sends general requests 5 and 15, and fills the labels from cached values.
 * refreshUI then updates the labels when BleMsg group 1 arrives with command 6 or 16. The firmware
 * and model lines are set to GONE here, and nothing in this class makes them visible again.
 */
package com.obdetia.jlink2.ui.about;

import android.view.View;

import butterknife.BindView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasicActivity;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.LogUtils;
import com.obdetia.jlink2.views.ArialTextView;
import com.obdetia.jlink2.views.LoadDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BasicActivity {

    @BindView(R.id.ModelNo)
    ArialTextView ModelNo;
    @BindView(R.id.firmversion)
    ArialTextView firmversion;
    @BindView(R.id.appversion)
    ArialTextView appversion;

    @Override
    protected int initViewResId() {
        return R.layout.activity_about;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.title_activity_about);
    }

    @Override
    protected void initialize() {
        // The guard stops a second registration, which EventBus rejects by throwing an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The requests are sent after registering, so any reply posted through EventBus finds this
        // subscriber in place.
        ControlParser.getInstance().general().request((byte) 5);
        ControlParser.getInstance().general().request((byte) 15);

        // Until a command 6 reply arrives, this shows whatever AppConfig.ABOUT_FWVER already holds
        // from an earlier response.
        firmversion.setText("F/W ver. : " + AppConfig.ABOUT_FWVER);
        firmversion.setVisibility(View.GONE);
        appversion.setText("App ver. : 1.1.2");
        ModelNo.setText("    Model No. : " + Constants.General.MachineSn);
        ModelNo.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * ThreadMode.MAIN delivers each event on the UI thread, which is what allows the setText calls
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(BleMsg message) {
        // The loading dialog is cleared for every message, whatever its group.
        LoadDialog.clear();
        switch (message.group) {
            case 1:
                LogUtils.d("AboutActivity", "MainPresenter" + "-->refreshUI: " + (int) message.group + "  -->  " + (int) message.cmd);
                switch (message.cmd) {
                    // This case reads no data from the message. It shows whatever
                    // Constants.General.MachineSn holds at that moment.
                    case 16:   // model number response
                        ModelNo.setText("    Model No. : " + Constants.General.MachineSn);
                        break;

                    case 6:   // firmware version as major.minor.revision
                        // This needs at least three data bytes. Masking with 0xff turns a signed
                        // byte into 0–255, so data {1, 2, (byte)0x83} gives "1.2.131" rather than
                        // "1.2.-125".
                        int major = message.data[0] & 0xff;
                        int minor = message.data[1] & 0xff;
                        int revision = message.data[2] & 0xff;
                        AppConfig.ABOUT_FWVER = String.format("%d.%d.%d", major, minor, revision);
                        firmversion.setText("F/W ver. : " + AppConfig.ABOUT_FWVER);
                        break;
                }

                break;
            default:
                break;
        }
    }
}
