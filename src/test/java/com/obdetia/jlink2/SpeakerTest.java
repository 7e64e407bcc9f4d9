/*
 * Drives the speaker screen with tone, level and zone replies from the stubbed head unit and
 * checks its text, progress bars, toggles and the frames it writes. Before each test the app is
 * started, the model is set to XDM17BT and the loudness, beep and zone flags are cleared, because
 * these Constants are static and shared across tests. The tone scale depends on the model: XDM17BT
 * uses 0 to 14 with 7 at the centre, and AXV5000SR uses 0 to 12 with 6 at the centre.
 */
package com.obdetia.jlink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.ui.speaker.SpeakerActivity;
import com.obdetia.jlink2.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;

public class SpeakerTest extends AppHarness {

    private SpeakerActivity speaker;

    @Before
    public void openSpeaker() {
        // The app starts before the model is set, so the model in force when the screen opens is
        // XDM17BT.
        startApp();
        Constants.General.MachineSn = AppConfig.XDM17BT;
        Constants.EQ.EQ_Loudness = false;
        Constants.EQ.EQ_Beep = false;
        Constants.EQ.isFrontStatus = false;
        Constants.EQ.isZone1Status = false;
        Constants.EQ.isZone2Status = false;
        Constants.EQ.isZone3Status = false;
        speaker = (SpeakerActivity) open(SpeakerActivity.class);
    }

    private String text(int id) {
        return ((TextView) speaker.findViewById(id)).getText().toString();
    }

    private int progress(int id) {
        return ((ProgressBar) speaker.findViewById(id)).getProgress();
    }

    @Test
    public void bassUpSendsTheUserEqAndTheEqReplyRedrawsIt() {
        // Opening the screen asks for commands 5 and 7 of group 11.
        assertTrue(sent().containsAll(java.util.Arrays.asList("[11, 5, 0]", "[11, 7, 0]")));
        // type FLAT, bass 10, mid 7, treble 4 on a 0..14 scale
        headUnit.send(11, 6, 1, 10, 7, 4);
        assertEquals("FLAT", text(R.id.eq_type_text));
        // Bass 10 − 7 = +3 fills the left bar to the centre, 7, and the right bar by 3; treble 4
        // fills only the left bar, to 4.
        assertEquals("+3", text(R.id.bass_text));
        assertEquals(7, progress(R.id.bass_progress_left));
        assertEquals(3, progress(R.id.bass_progress_right));
        assertEquals("-3", text(R.id.treble_text));
        assertEquals(4, progress(R.id.treble_progress_left));
        assertEquals(0, progress(R.id.treble_progress_right));

        tap(speaker.findViewById(R.id.bass_up));
        // Command 49 sends type 0 with bass raised to 11, even though the reply gave type 1, FLAT.
        assertEquals("[10, 49, 4, 0, 11, 7, 4]", lastSent());
    }

    @Test
    public void midIsDrawnOnTheModelThatShowsIt() {
        Constants.General.MachineSn = AppConfig.AXV5000SR;
        // The screen is opened again so that it reads the new model.
        speaker = (SpeakerActivity) open(SpeakerActivity.class);
        // type USER, bass 6, mid 9, treble 3 on a 0..12 scale
        headUnit.send(11, 6, 0, 6, 9, 3);
        // With 6 at the centre, bass 6 shows 0, treble 3 shows -3 and mid 9 shows +3.
        assertEquals("0", text(R.id.bass_text));
        assertEquals("-3", text(R.id.treble_text));
        assertEquals("+3", text(R.id.mid_text));
        assertEquals(6, progress(R.id.mid_progress_left));
        assertEquals(3, progress(R.id.mid_progress_right));

        tap(speaker.findViewById(R.id.mid_down));
        assertEquals("[10, 49, 4, 0, 6, 8, 3]", lastSent());
        // Command 50 echoes the new tones, and mid 8 redraws as +2.
        headUnit.send(10, 50, 0, 6, 8, 3);
        assertEquals("+2", text(R.id.mid_text));
        assertEquals(2, progress(R.id.mid_progress_right));
    }

    @Test
    public void tonesStopAtTheirLimitsWithoutSending() {
        headUnit.send(11, 6, 0, 14, 7, 0);
        int before = sent().size();
        tap(speaker.findViewById(R.id.bass_up));
        tap(speaker.findViewById(R.id.treble_down));
        // Bass 14 is the top of the scale and treble 0 the bottom, so neither tap sends or changes
        // a value.
        assertEquals(before, sent().size());
        assertEquals(14, Constants.EQ.EQ_Bass);
        assertEquals(0, Constants.EQ.EQ_Treble);
    }

    @Test
    public void balanceAndFaderAreShownAroundTheirCentre() {
        // loudness on, beep off, balance 10, fader 4, centred at 7
        headUnit.send(10, 52, 1, 0, 10, 4);
        assertEquals("3R", text(R.id.balance_text));
        // 100 / 7 is integer division, 14, so the right bar is 3 × 14 = 42.
        assertEquals(3 * (100 / 7), progress(R.id.balance_progress_right));
        // XDM17BT names the fader sides the other way round
        assertEquals("-3R", text(R.id.fader_text));
        // -3 × 14 + 100 = 58.
        assertEquals(-3 * (100 / 7) + 100, progress(R.id.fader_progress_left));
        assertTrue(speaker.findViewById(R.id.loudness_button).isSelected());
    }

    @Test
    public void loudnessAndBeepToggleInTheToneRequest() {
        headUnit.send(10, 52, 0, 0, 7, 7);
        tap(speaker.findViewById(R.id.loudness_button));
        // Turning loudness on sends 2 in the first data byte, while beep, balance and fader stay
        // as the reply gave them.
        assertEquals("[10, 51, 4, 2, 0, 7, 7]", lastSent());
        tap(speaker.findViewById(R.id.beep_button));
        assertEquals("[10, 51, 4, 2, 1, 7, 7]", lastSent());
        tap(speaker.findViewById(R.id.beep_button));
        assertEquals("[10, 51, 4, 2, 0, 7, 7]", lastSent());
    }

    @Test
    public void zonesAndMuteToggle() {
        tap(speaker.findViewById(R.id.zone1_button));
        // The four data bytes follow the front and zone flags cleared in openSpeaker, with zone 1
        // now on.
        assertEquals("[10, 53, 4, 0, 1, 0, 0]", lastSent());
        assertTrue(speaker.findViewById(R.id.zone1_button).isSelected());
        tap(speaker.findViewById(R.id.zone2_button));
        assertEquals("[10, 53, 4, 0, 1, 1, 0]", lastSent());
        // The mute tap sends the opposite of this flag, so clearing it first makes the frame carry
        // 1.
        Constants.Info.Mute = false;
        tap(speaker.findViewById(R.id.mute_button));
        assertEquals("[10, 39, 1, 1]", lastSent());
    }
}
