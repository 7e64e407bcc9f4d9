/*
 * Launcher screen that gets Bluetooth permissions, checks the adapter, starts the BLE link and
 * waits for the head unit's startup reply. It joins the event bus first, because that reply comes
 * back as a BleMsg event rather than a return value. If every permission is granted, initialize
 * calls connect at once. Otherwise the system prompt's answer reaches onRequestPermissionsResult,
 * which calls the same connect. The reply with group 1 and cmd 2 opens the main menu and finishes
 * the splash. onDestroy leaves the bus.
 */
package com.obdetia.jlink2.ui.splash;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasicActivity;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: gets the Bluetooth permissions, finds and connects the head unit, and opens the
 * main menu once the head unit answers the startup request.
 */
public class SplashActivity extends BasicActivity {

    /**
     * Code of the one permission request made in initialize.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    private TextView splashText;

    @Override
    protected int initViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String initTitle() {
        return null;
    }

    @Override
    protected void initialize() {
        splashText = findViewById(R.id.splash_text);
        // EventBus refuses to register the same subscriber twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<String> missing = new ArrayList<>();
        // Below API 23, permissions are granted at install, so missing stays empty and connect
        // runs at once. From API 31, scan and connect are asked for. From 23 to 30, a BLE scan
        // needs fine location instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] wanted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                    : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            for (String permission : wanted) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            connect();
        } else {
            // With scan and connect both denied on API 31 or later, both are requested in the
            // order of wanted.
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A single denial stops here. For example, results {GRANTED, DENIED} show
        // permission_denied and never connect. An empty array, as a cancelled request gives, goes
        // on to connect.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                splashText.setText(R.string.permission_denied);
                return;
            }
        }
        connect();
    }

    private void connect() {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is null on hardware without Bluetooth. In that case, or when Bluetooth is
        // off, only the text changes and no scan starts.
        if (adapter == null || !adapter.isEnabled()) {
            splashText.setText(R.string.bt_off);
            return;
        }
        BluetoothLEManager.getInstance().scanAndConnect(this);
    }

    /**
     * MAIN delivers the event on the UI thread, so starting an activity and finishing here is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(BleMsg msg) {
        // the head unit's startup reply
        if (msg.group == 1 && msg.cmd == 2) {
            toAct(MainActivity.class);
            // Finishing takes the splash off the back stack, so back from the main menu does not
            // return here.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
