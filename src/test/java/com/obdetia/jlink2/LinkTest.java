/*
 * Tests the BLE link and the launcher. The link tests cover frames decoded by length and routed by
 * group, the special Bluetooth mode reply, writes dropped without a link and the 200 ms tap
 * filter. The splash tests cover Bluetooth switched off and refused permissions. Each test starts
 * from the harness's reset state: link closed, mode none, Bluetooth on and all permissions
 * granted.
 */
package com.obdetia.jlink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.ui.menu.usb.USBActivity;
import com.obdetia.jlink2.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * The BLE link: frames both ways, dispatch by group, and what the app does without a link.
 */
public class LinkTest extends AppHarness {

    @Test
    public void framesAreDecodedByTheirLengthAndHandedToTheirGroupsParser() {
        startApp();
        // Group 5, cmd 2, data 7 stores 7 as the disc type.
        headUnit.send(5, 2, 7);
        assertEquals(7, Constants.Disc.DiscType);
        // The mode is reset, so the next assertion shows what reply 26 set rather than a value
        // left from startup.
        Constants.Mode.ModeType = SMode.MODE_NONE;
        headUnit.send(4, 26);
        assertEquals(SMode.MODE_SD, Constants.Mode.ModeType);
        // an unknown group changes nothing
        headUnit.send(6, 26);
        assertEquals(SMode.MODE_SD, Constants.Mode.ModeType);
    }

    @Test
    public void anEmptyBluetoothModeReplyAsksTheA2dpLink() {
        startApp();
        // The shadow adapter reports A2DP connected. The empty reply 34 then sets BT_STATUS and
        // Bluetooth mode instead of bringing up a prompt.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter())
                .setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);
        headUnit.send(4, 34);
        assertTrue(Constants.Mode.BT_STATUS);
        assertEquals(SMode.MODE_BLUETOOTH, Constants.Mode.ModeType);
    }

    @Test
    public void nothingIsWrittenWithoutALinkAndScreensCloseWithoutOne() {
        Activity usb = openSource(22, 1);
        // The link closes after the screen is already showing, so the tap below meets an open
        // screen with no link.
        BluetoothLEManager.getInstance().disconnect();
        int before = sent().size();
        tap(usb.findViewById(R.id.iv_up));
        assertEquals(before, sent().size());
        // A screen created while no link exists finishes itself at once.
        assertTrue(open(USBActivity.class).isFinishing());
    }

    @Test
    public void aSecondTapWithin200msSendsNothing() {
        Activity usb = openSource(22, 1);
        int before = sent().size();
        // Two clicks with no clock advance fall in the same 200 ms window, so only the first is
        // written.
        usb.findViewById(R.id.iv_up).performClick();
        usb.findViewById(R.id.iv_up).performClick();
        assertEquals(before + 1, sent().size());
        // Once the looper has advanced exactly 200 ms, the third click counts again, giving before
        // + 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        usb.findViewById(R.id.iv_up).performClick();
        assertEquals(before + 2, sent().size());
    }

    @Test
    public void theSplashSaysSoWhenBluetoothIsOff() {
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        SplashActivity splash = (SplashActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(app.getString(R.string.bt_off),
                ((TextView) splash.findViewById(R.id.splash_text)).getText().toString());
        // With the adapter off, connect returns before scanning, so no link forms.
        assertFalse(BluetoothLEManager.getInstance().isConnected());
    }

    @Test
    public void theSplashAsksForTheMissingPermissionsAndSaysSoWhenRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        SplashActivity splash = (SplashActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The order matches the wanted array that SplashActivity builds on API 31 and later.
        assertEquals(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                Arrays.asList(request.requestedPermissions));
        // Robolectric does not answer a permission request by itself, so the test delivers the
        // result directly, with one denial.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_denied),
                ((TextView) splash.findViewById(R.id.splash_text)).getText().toString());
    }
}
