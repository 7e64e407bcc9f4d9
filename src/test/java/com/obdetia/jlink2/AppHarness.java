package com.obdetia.jlink2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.stubs.HeadUnit;
import com.obdetia.jlink2.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs the app under Robolectric as the system would, with the head-unit stand-in on the other
 * end of the BLE link. The app's statics outlive a test, so each test starts from a clean link
 * and closes every screen it opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public abstract class AppHarness {

    protected Application app;
    protected HeadUnit headUnit;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void freshApp() {
        BluetoothLEManager.getInstance().disconnect();
        Constants.Mode.ModeType = SMode.MODE_NONE;
        Constants.General.MachineSn = "";
        Constants.System.PowerOff = false;
        app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        headUnit = new HeadUnit(adapter);
    }

    @After
    public void closeScreens() {
        Collections.reverse(controllers);
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.close();
        }
        BluetoothLEManager.getInstance().disconnect();
    }

    /**
     * Launches the app from the launcher, lets the head unit accept the link and answer the
     * startup request: the main menu shows.
     */
    protected MainActivity startApp() {
        headUnit.advertise();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        headUnit.connect();
        headUnit.send(1, 2);
        return (MainActivity) openNext();
    }

    /**
     * Starts the app, lets the head unit answer a mode request with this reply and shows the
     * screen the main menu opens for it.
     */
    protected Activity openSource(int modeReply, int... data) {
        startApp();
        headUnit.send(4, modeReply, data);
        return openNext();
    }

    /**
     * Creates and shows the screen an intent names.
     */
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
            controllers.add(controller);
            controller.setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity open(Class<? extends Activity> screen) {
        return open(new Intent(app, screen));
    }

    /**
     * Shows the screen the app started last.
     */
    protected Activity openNext() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return open(next);
    }

    /**
     * A tap, then enough time that the next tap is not taken for a double tap.
     */
    protected void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The frames the app wrote to the head unit, as [group, cmd, length, data...].
     */
    protected List<String> sent() {
        return headUnit.written().stream().map(Arrays::toString).collect(Collectors.toList());
    }

    protected String lastSent() {
        List<String> sent = sent();
        return sent.get(sent.size() - 1);
    }
}
