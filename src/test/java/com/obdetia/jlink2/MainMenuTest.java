/*
 * Tests the main menu reached through startApp. They cover the startup request chain, the menu
 * built from the head unit's mode mask, opening screens only after mode replies, prompts for
 * missing media, highlighting of the current mode, the About and power screens, navigation started
 * by the head unit, and back. getNextStartedActivity removes the intent it returns. A second call
 * therefore sees the next intent or null, which the null checks rely on.
 */
package com.obdetia.jlink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.ui.about.AboutActivity;
import com.obdetia.jlink2.ui.main.MainActivity;
import com.obdetia.jlink2.ui.main.MenuBean;
import com.obdetia.jlink2.ui.menu.bt.BTActivity;
import com.obdetia.jlink2.ui.menu.radio.RadioActivity;
import com.obdetia.jlink2.ui.power.PowerOptionPopup;
import com.obdetia.jlink2.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainMenuTest extends AppHarness {

    /**
     * After startApp the app has just sent cmd 13, so the reply 14 sent here completes the menu.
     * idle runs the posted grid refresh before the test looks at it.
     */
    private MainActivity startWithMenu() {
        MainActivity main = startApp();
        // radio, USB and Bluetooth in the low byte, AUX IN in the next
        headUnit.send(1, 14, 0x00, 0x01, 0x25);
        idle();
        return main;
    }

    /**
     * Names are read from the adapter's items, not from drawn views, so the order is the order the
     * menu was built in.
     */
    private List<String> menu(MainActivity main) {
        GridView grid = main.findViewById(R.id.gridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((MenuBean) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private void tapMenu(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.gridView);
        // Position doubles as the item id, and the child view at that position is passed as the
        // tapped view.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startConnectsRunsTheStartupChainAndBuildsTheMenu() {
        MainActivity main = startApp();
        // The first frame ever written is [1, 1, 0]. After startApp's reply 2 the app has gone on
        // to [1, 13, 0].
        assertEquals("[1, 1, 0]", sent().get(0));
        assertEquals("[1, 13, 0]", lastSent());
        headUnit.send(1, 14, 0x00, 0x01, 0x25);
        // Each reply triggers the next request: 14 leads to 15, and 4 leads to 5.
        assertEquals("[1, 15, 0]", lastSent());
        headUnit.send(1, 16, "XDM17BT");
        headUnit.send(1, 4, 0x00, 0x21, 0x05);
        assertEquals("[1, 5, 0]", lastSent());
        headUnit.send(1, 6, 1, 2, 200);
        assertEquals(Arrays.asList("Radio", "Usb", "Bluetooth", "Auxin"), menu(main));
        assertEquals("XDM17BT", Constants.General.MachineSn);
        // Reply 6's data bytes 1, 2 and 200 are joined with dots into 1.2.200.
        assertEquals("1.2.200", Constants.General.FirmwareVer);
    }

    @Test
    public void aMenuTapAsksForTheModeAndOnlyTheReplyOpensTheScreen() {
        MainActivity main = startWithMenu();
        tapMenu(main, 0);
        // Tapping position 0 (Radio) sends only a mode request. No screen starts until reply 18
        // arrives.
        assertEquals("[4, 17, 1, 1]", lastSent());
        assertNull(shadowOf(app).getNextStartedActivity());
        headUnit.send(4, 18, 0);
        assertEquals(RadioActivity.class.getName(), nextScreen());
        // iPod shares the Bluetooth screen
        headUnit.send(4, 36, 1);
        assertEquals(BTActivity.class.getName(), nextScreen());
    }

    @Test
    public void aMissingMediumShowsItsPromptAndBluetoothOffersTheSettings() {
        MainActivity main = startWithMenu();
        // Reply 22 with data 0 shows the check_usb prompt instead of a screen.
        headUnit.send(4, 22, 0);
        assertEquals(app.getString(R.string.check_usb),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        headUnit.send(4, 34, 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.check_bt),
                ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        // The submit tap starts the system Bluetooth settings. The dialog's shared click handler
        // then dismisses the prompt.
        prompt.findViewById(R.id.submit).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void theCurrentModeIsHighlighted() {
        MainActivity main = startWithMenu();
        // current mode mask: AUX IN is bit 0 of byte 1
        headUnit.send(4, 56, 0x00, 0x01, 0x00);
        // idle runs the posted redraw, so the selection state is current when read.
        idle();
        GridView grid = main.findViewById(R.id.gridView);
        assertFalse(grid.getChildAt(0).findViewById(R.id.menu).isSelected());
        assertTrue(grid.getChildAt(3).findViewById(R.id.menu).isSelected());
    }

    @Test
    public void theInfoButtonOpensAboutWhichShowsTheFirmwareVersion() {
        MainActivity main = startWithMenu();
        tap(main.findViewById(R.id.infor_button));
        AboutActivity about = (AboutActivity) openNext();
        // startWithMenu never sends reply 4, so [1, 5, 0] can only have been written after the
        // info tap.
        assertTrue(sent().containsAll(Arrays.asList("[1, 5, 0]", "[1, 15, 0]")));
        headUnit.send(1, 6, 3, 0, 17);
        assertEquals("F/W ver. : 3.0.17",
                ((TextView) about.findViewById(R.id.firmversion)).getText().toString());
        assertEquals("App ver. : 1.1.2",
                ((TextView) about.findViewById(R.id.appversion)).getText().toString());
    }

    @Test
    public void thePowerOffReportOpensThePowerScreen() {
        startWithMenu();
        // A power-off report opens the popup with the power_on label. Its tap writes data 1, where
        // BottomBarTest's popup for a unit that was on writes 0.
        headUnit.send(10, 34, 0);
        PowerOptionPopup power = (PowerOptionPopup) openNext();
        assertEquals(app.getString(R.string.power_on),
                ((TextView) power.findViewById(R.id.power_button)).getText().toString());
        tap(power.findViewById(R.id.power_button));
        assertEquals("[10, 33, 1, 1]", lastSent());
        assertTrue(power.isFinishing());
    }

    @Test
    public void theHeadUnitStartsNavigationExceptOnXdm290bt() {
        startWithMenu();
        // Group 7, cmd 1 starts a VIEW intent with a geo URI, which NavigationUtils.startApp
        // builds.
        headUnit.send(7, 1, 0, 0);
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("geo", navigation.getData().getScheme());

        // With XDM290BT as the reported model, the same report starts nothing.
        Constants.General.MachineSn = AppConfig.XDM290BT;
        headUnit.send(7, 1, 0, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backOnTheMainMenuDisconnectsAndCloses() {
        MainActivity main = startWithMenu();
        // Back on the menu closes the BLE link as well as finishing the activity.
        main.onBackPressed();
        assertFalse(BluetoothLEManager.getInstance().isConnected());
        assertTrue(main.isFinishing());
    }
}
