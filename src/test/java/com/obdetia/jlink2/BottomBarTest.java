/*
 * Checks the media bottom bar on the screen opened by mode reply 22 with data 1. Each test taps a
 * control and compares the last frame written, in the form [group, cmd, length, data...]. Some
 * tests then feed head-unit replies and check the bar redraws from them. Taps go through tap,
 * which waits 250 ms so no tap counts as a double tap.
 */
package com.obdetia.jlink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obdetia.jlink2.ui.power.PowerOptionPopup;
import com.obdetia.jlink2.ui.speaker.SpeakerActivity;

import org.junit.Before;
import org.junit.Test;

public class BottomBarTest extends AppHarness {

    private Activity usb;

    @Before
    public void openUsb() {
        usb = openSource(22, 1);
    }

    /**
     * Returns the resource id the down/mute icon's drawable was created from, so the test can tell
     * the two icons apart.
     */
    private int muteIcon() {
        return shadowOf(((ImageView) usb.findViewById(R.id.iv_down)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void volumeUpAsksTheHeadUnitAndTheVolumeReplyRedrawsTheSlider() {
        tap(usb.findViewById(R.id.iv_up));
        // Group 10, cmd 35, length 0: a request with no data bytes.
        assertEquals("[10, 35, 0]", lastSent());
        // A reply with data 0, 20, 40 gives the slider a max of 40 and progress 20, and shows the
        // normal down icon. The later reply 4 with data 1, 20 turns the icon to mute.
        headUnit.send(11, 10, 0, 20, 40);
        SeekBar volume = usb.findViewById(R.id.seekBar);
        assertEquals(40, volume.getMax());
        assertEquals(20, volume.getProgress());
        assertEquals(R.drawable.volumn_down1, muteIcon());
        headUnit.send(11, 4, 1, 20);
        assertEquals(R.drawable.volumn_mute1, muteIcon());
    }

    @Test
    public void downMuteAndTheSliderSetTheVolume() {
        tap(usb.findViewById(R.id.iv_down));
        assertEquals("[10, 37, 0]", lastSent());
        usb.findViewById(R.id.iv_down).performLongClick();
        assertEquals("[10, 39, 1, 0]", lastSent());
        SeekBar volume = usb.findViewById(R.id.seekBar);
        // setProgress alone does not fire onStopTrackingTouch, so the test calls the listener
        // itself. Its frame carries two data bytes, 0 and 15.
        volume.setProgress(15);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals("[10, 43, 2, 0, 15]", lastSent());
    }

    @Test
    public void playPauseFollowsThePlayState() {
        tap(usb.findViewById(R.id.iv_play));
        assertEquals("[10, 65, 0]", lastSent());
        // Reply 66 marks the play button selected. Reply 84 with data 1 clears it, and the next
        // tap then sends cmd 67 instead of 65.
        headUnit.send(10, 66);
        assertTrue(usb.findViewById(R.id.iv_play).isSelected());
        tap(usb.findViewById(R.id.iv_play));
        assertEquals("[10, 67, 0]", lastSent());
        headUnit.send(10, 84, 1);
        assertFalse(usb.findViewById(R.id.iv_play).isSelected());
    }

    @Test
    public void prevNextAndALongPressSeekUntilReleased() {
        tap(usb.findViewById(R.id.iv_prev));
        assertEquals("[10, 69, 0]", lastSent());
        tap(usb.findViewById(R.id.iv_next));
        assertEquals("[10, 71, 0]", lastSent());
        usb.findViewById(R.id.iv_next).performLongClick();
        assertEquals("[10, 73, 0]", lastSent());
        long now = SystemClock.uptimeMillis();
        // The release arrives as an ACTION_UP touch event, which ends the seek that the long press
        // started with cmd 73 by sending cmd 77.
        usb.findViewById(R.id.iv_next).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("[10, 77, 0]", lastSent());
    }

    @Test
    public void powerOpensThePopupThatPowersOffAndSettingsOpensTheSpeakerScreen() {
        tap(usb.findViewById(R.id.iv_power));
        // The power button only starts the popup, so openNext has to create it before its own
        // button can be tapped.
        PowerOptionPopup power = (PowerOptionPopup) openNext();
        tap(power.findViewById(R.id.power_button));
        assertEquals("[10, 33, 1, 0]", lastSent());
        assertTrue(power.isFinishing());

        tap(usb.findViewById(R.id.iv_setting));
        // The speaker screen is only checked as the started intent; it is never created.
        assertEquals(SpeakerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
