/*
 * Drives the radio screen with group 2 frames from the stubbed head unit and checks its frequency
 * labels, seek bars, preset buttons, band popup and the frames it writes. Before each test the
 * area and the weather flag in Constants are reset and the radio is opened with openSource(18, 0),
 * so every test starts in area 0 with no weather band. Written frames are compared as strings in
 * the group, command, length, data order HeadUnit.send uses.
 */
package com.obdetia.jlink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.ui.menu.radio.BandOptionPopup;
import com.obdetia.jlink2.ui.menu.radio.RadioActivity;
import com.obdetia.jlink2.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

public class RadioTest extends AppHarness {

    private RadioActivity radio;

    @Before
    public void openRadio() {
        // These static fields outlive a test, and the area changes the band names, as area 1
        // turning AM1 into MW1 shows.
        Constants.Radio.NS_RAD_AREA = 0;
        Constants.Radio.NS_WeatherBand_Flag = false;
        radio = (RadioActivity) openSource(18, 0);
    }

    private String text(int id) {
        return ((TextView) radio.findViewById(id)).getText().toString();
    }

    @Test
    public void aPresetTapSelectsItAndTheFrequencyReplyRedraws() {
        // FM1, no preset, 88.62 MHz
        headUnit.send(2, 10, 1, 0, 0x22, 0x9E);
        // The word 0x229E = 8862 is shown in hundredths of a MHz as 88.62.
        assertEquals("88.62", text(R.id.ltv_freq));
        assertEquals("MHz", text(R.id.ltv_hz));
        assertEquals("FM1", text(R.id.radio_channel_button));
        // The FM bar counts tenths of a MHz from 87.5: 88.6 gives 886 − 875 = 11.
        assertEquals(886 - 875, ((SeekBar) radio.findViewById(R.id.fmSeekBar)).getProgress());

        tap(radio.findViewById(R.id.btn_p3));
        // Command 5 carries the band byte 1 from the reply and the preset number 3.
        assertEquals("[2, 5, 2, 1, 3]", lastSent());
        assertTrue(radio.findViewById(R.id.btn_p3).isSelected());
    }

    @Test
    public void theBandButtonStepsThroughTheBandsAndWrapsAfterAm2() {
        // FM3 asks for AM1 (band byte 4)
        headUnit.send(2, 10, 3, 0, 0x22, 0x9E);
        tap(radio.findViewById(R.id.radio_channel_button));
        // Command 1 with one data byte asks for the next band, band byte 4.
        assertEquals("[2, 1, 1, 4]", lastSent());
        // AM2 at 1000 kHz wraps to FM1
        headUnit.send(2, 10, 5, 0, 0x03, 0xE8);
        // 0x03E8 = 1000, shown in kHz for an AM band.
        assertEquals("1000", text(R.id.ltv_freq));
        assertEquals("KHz", text(R.id.ltv_hz));
        // The AM bar counts kHz from 550, and the FM bar is hidden while an AM band is shown.
        assertEquals(1000 - 550, ((SeekBar) radio.findViewById(R.id.amSeekBar)).getProgress());
        assertEquals(View.GONE, radio.findViewById(R.id.fmSeekBar).getVisibility());
        tap(radio.findViewById(R.id.radio_channel_button));
        // After band byte 5 the next band requested wraps to 1.
        assertEquals("[2, 1, 1, 1]", lastSent());
    }

    @Test
    public void presetReplyLabelsTheButtonsAndArea1ShowsMw() {
        // AM1 with two presets: 530 and 1000 kHz
        headUnit.send(2, 4, 4, 2, 0x02, 0x12, 0x03, 0xE8);
        assertEquals("530", text(R.id.btn_p1));
        assertEquals("1000", text(R.id.btn_p2));
        // Command 40 sets area 1, which relabels the band button.
        headUnit.send(2, 40, 1);
        assertEquals("MW1", text(R.id.radio_channel_button));
    }

    @Test
    public void theBandPopupListsTheBandsForTheAreaAndSendsTheTappedOne() {
        headUnit.send(2, 40, 1);
        tap(radio.findViewById(R.id.ltvBand));
        BandOptionPopup popup = (BandOptionPopup) openNext();
        // Area 1 hides the first option, and MW1 sits at option 5.
        assertEquals(View.GONE, popup.findViewById(R.id.popup_button_option1).getVisibility());
        assertEquals("MW1", ((TextView) popup.findViewById(R.id.popup_button_option5)).getText().toString());
        tap(popup.findViewById(R.id.popup_button_option5));
        // The option sends band byte 4, the same request the band button makes from FM3, and the
        // popup then closes.
        assertEquals("[2, 1, 1, 4]", lastSent());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void theWeatherFlagOfTheRadioReplyAddsTheWeatherBand() {
        // The radio's own mode report, with its data byte set to 1, raises the weather flag.
        headUnit.send(4, 18, 1);
        tap(radio.findViewById(R.id.ltvBand));
        BandOptionPopup popup = (BandOptionPopup) openNext();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.popup_button_option1).getVisibility());
        assertEquals("WEATHER", ((TextView) popup.findViewById(R.id.popup_button_option6)).getText().toString());
        tap(popup.findViewById(R.id.popup_button_option6));
        // The weather option asks for band byte 8.
        assertEquals("[2, 1, 1, 8]", lastSent());
    }

    @Test
    public void aLongPressSavesThePresetAndTheOptionsFollowTheirReplies() {
        radio.findViewById(R.id.btn_p1).performLongClick();
        // Holding the first preset sends command 35 with the single byte 0.
        assertEquals("[2, 35, 1, 0]", lastSent());
        tap(radio.findViewById(R.id.option_autostore));
        assertEquals("[2, 21, 0]", lastSent());
        headUnit.send(2, 22, 1);
        // The option is marked only once the reply, command 22 with 1, arrives, not when it is
        // tapped.
        assertTrue(radio.findViewById(R.id.option_autostore).isSelected());
        tap(radio.findViewById(R.id.option_preset));
        assertEquals("[2, 23, 0]", lastSent());
        // Command 38 carries three flags; here the preset option is on and autostore is off.
        headUnit.send(2, 38, 0, 1, 0);
        assertFalse(radio.findViewById(R.id.option_autostore).isSelected());
        assertTrue(radio.findViewById(R.id.option_preset).isSelected());
    }

    @Test
    public void theBottomBarTunesAndALongPressSeeks() {
        tap(radio.findViewById(R.id.iv_next));
        // Next sends command 9 and previous sends command 7; a long press on next sends command
        // 19.
        assertEquals("[2, 9, 0]", lastSent());
        tap(radio.findViewById(R.id.iv_prev));
        assertEquals("[2, 7, 0]", lastSent());
        radio.findViewById(R.id.iv_next).performLongClick();
        assertEquals("[2, 19, 0]", lastSent());
    }

    @Test
    public void onXdm290btThePresetSelectionIsResentUntilAnswered() {
        // The XDM290BT model turns on resending of the preset selection.
        Constants.General.MachineSn = AppConfig.XDM290BT;
        headUnit.send(2, 10, 1, 0, 0x22, 0x9E);
        tap(radio.findViewById(R.id.btn_p2));
        int before = sent().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(before + 1, sent().size());
        // The resent frame is the same selection of band 1, preset 2.
        assertEquals("[2, 5, 2, 1, 2]", lastSent());
        // Command 6, one above the request's command 5, stops the resending, so no frame goes out
        // in the next six seconds.
        headUnit.send(2, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(before + 1, sent().size());
    }

    @Test
    public void aModeChangeClosesTheRadio() {
        headUnit.send(4, 18, 0);
        // A report of the radio's own mode 18 keeps it open.
        assertFalse(radio.isFinishing());
        headUnit.send(4, 40);
        assertTrue(radio.isFinishing());
    }
}
