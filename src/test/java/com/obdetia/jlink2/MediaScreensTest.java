/*
 * Drives the media source screens through the stubbed head unit and checks what they show and what
 * they write back. Each test opens one source screen with openSource, feeds it frames with
 * headUnit.send or phone metadata broadcasts, and reads the screen's text views back through text.
 * Written frames are compared as strings in the group, command, data length, data order that
 * HeadUnit.send also builds, so "[10, 71, 0]" is group 10, command 71 with no data. Most tests
 * finish by sending a group 4 mode report and checking whether the screen closes.
 */
package com.obdetia.jlink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.AppConfig;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class MediaScreensTest extends AppHarness {

    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A text field padded with NULs to the fixed width the head unit sends.
     */
    private static int[] field(String text) {
        // Slots past the text stay 0, so "Title" fills slots 0 to 4 and leaves 27 zeros; text
        // longer than 32 characters would throw ArrayIndexOutOfBoundsException.
        int[] field = new int[32];
        for (int i = 0; i < text.length(); i++) {
            field[i] = text.charAt(i);
        }
        return field;
    }

    @Test
    public void bluetoothShowsThePhonesTrackAndThenTheHeadUnitsTitle() {
        Activity bt = openSource(34, 1);
        app.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("track", "Song").putExtra("artist", "Band").putExtra("album", ""));
        // The broadcast is delivered through the main looper, so the views are read only after
        // idling it.
        idle();
        assertEquals("Song", text(bt, R.id.song_name));
        // The broadcast's album is empty, and the album side of the label then reads "Not
        // Support".
        assertEquals("Band / Not Support", text(bt, R.id.album_artist_name));

        // the first title report of the screen is passed over
        headUnit.send(3, 6, "From head unit");
        // Only this second identical report reaches the view.
        headUnit.send(3, 6, "From head unit");
        assertEquals("From head unit", text(bt, R.id.song_name));

        tap(bt.findViewById(R.id.iv_next));
        assertEquals("[10, 71, 0]", lastSent());
        tap(bt.findViewById(R.id.iv_play));
        assertEquals("[10, 65, 0]", lastSent());
        // A group 4 report naming a mode other than this screen's closes it.
        headUnit.send(4, 18, 0);
        assertTrue(bt.isFinishing());
    }

    @Test
    public void bluetoothTextInfoShowsTheHeadUnitsFieldsBeforeAndAfterAPhoneTrack() {
        Activity bt = openSource(34, 1);
        // Three 32-wide fields back to back; the third, read as the album, is left all zeros here.
        int[] info = new int[96];
        System.arraycopy(field("Title"), 0, info, 0, 32);
        System.arraycopy(field("Artist"), 0, info, 32, 32);
        headUnit.send(3, 24, info);
        assertEquals("Title", text(bt, R.id.song_name));
        // An empty album field shows "Not Support" while no phone track has arrived.
        assertEquals("Artist / Not Support", text(bt, R.id.album_artist_name));

        app.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("track", "Song").putExtra("artist", "Band").putExtra("album", "Disc"));
        idle();
        // After a phone track, the same frame keeps the head unit's title and artist but takes the
        // album from the phone's track.
        headUnit.send(3, 24, info);
        assertEquals("Title", text(bt, R.id.song_name));
        assertEquals("Artist / Disc", text(bt, R.id.album_artist_name));
    }

    @Test
    public void bluetoothEmptyArtistAndAlbumBeforeAPhoneTrackShowNotSupport() {
        Activity bt = openSource(34, 1);
        // Each empty report is sent twice, the same pattern the first test uses for the title.
        headUnit.send(3, 8, "");
        headUnit.send(3, 8, "");
        assertEquals("Not Support / ", text(bt, R.id.album_artist_name));
        headUnit.send(3, 10, "");
        headUnit.send(3, 10, "");
        assertEquals("Not Support / Not Support", text(bt, R.id.album_artist_name));
    }

    @Test
    public void discShowsPlaceholdersThenTheTrackNumberThenTheTitle() {
        Activity disc = openSource(20, 1);
        assertEquals(app.getString(R.string.nosupport_title), text(disc, R.id.song_name));
        assertEquals("Not Support / Not Support", text(disc, R.id.album_artist_name));

        // Bytes 8 and 9 of this 22-byte status form a word, as in ParserTest's media status, so
        // byte 9 = 7 gives track 7, drawn three digits wide as "TRK 007".
        int[] status = new int[22];
        status[9] = 7;
        headUnit.send(3, 26, status);
        assertEquals("TRK 007", text(disc, R.id.song_name));

        // The disc screen shows the first title report, where the Bluetooth screen passes it over.
        headUnit.send(3, 6, "Track A");
        headUnit.send(3, 8, "Artist B");
        assertEquals("Track A", text(disc, R.id.song_name));
        assertEquals("Artist B / Not Support", text(disc, R.id.album_artist_name));

        headUnit.send(4, 22, 1);
        assertTrue(disc.isFinishing());
    }

    @Test
    public void usbShowsTheFixedWidthTextInfoAndClosesOnAModeChange() {
        Activity usb = openSource(22, 1);
        assertEquals("******", text(usb, R.id.song_name));
        int[] info = new int[96];
        System.arraycopy(field("Title"), 0, info, 0, 32);
        System.arraycopy(field("Artist"), 0, info, 32, 32);
        System.arraycopy(field("Album"), 0, info, 64, 32);
        headUnit.send(3, 24, info);
        assertEquals("Title", text(usb, R.id.song_name));
        assertEquals("Artist / Album", text(usb, R.id.album_artist_name));

        // A report of mode 24 with no data closes the screen opened as source 22.
        headUnit.send(4, 24);
        assertTrue(usb.isFinishing());
    }

    @Test
    public void onXdm290btUsbAsksForTheTitlesEveryTwoSeconds() {
        // MachineSn is a static field, so the model choice holds for every screen opened after it.
        Constants.General.MachineSn = AppConfig.XDM290BT;
        openSource(22, 1);
        int before = sent().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The requests use commands 5, 7 and 9, one below the replies 6, 8 and 10 that carry
        // title, artist and album text.
        assertEquals(Arrays.asList("[3, 5, 0]", "[3, 7, 0]", "[3, 9, 0]"), sent().subList(before, sent().size()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Two seconds later a second round of the same three requests has gone out, six in all.
        assertEquals(before + 6, sent().size());
    }

    @Test
    public void usb2StaysOpenInItsOwnModeAndClosesOnAnother() {
        // The flag is set before the screen opens, so it is in place when the screen reads it.
        Constants.Mode.USB_STATUS = true;
        Activity usb2 = openSource(24);
        headUnit.send(3, 6, "Song 2");
        assertEquals("Song 2", text(usb2, R.id.song_name));
        headUnit.send(4, 24);
        // A report of the screen's own mode 24 keeps it open.
        assertFalse(usb2.isFinishing());
        headUnit.send(4, 22, 1);
        assertTrue(usb2.isFinishing());
    }

    @Test
    public void auxInDisablesTheTransportAndClosesOnAModeChange() {
        Activity aux = openSource(40);
        assertFalse(aux.findViewById(R.id.iv_play).isEnabled());
        assertFalse(aux.findViewById(R.id.iv_next).isEnabled());
        assertFalse(aux.findViewById(R.id.iv_prev).isEnabled());
        // The screen's own mode 40 keeps it open; only the later report of mode 18 closes it.
        headUnit.send(4, 40);
        assertFalse(aux.isFinishing());
        headUnit.send(4, 18, 0);
        assertTrue(aux.isFinishing());
    }

    @Test
    public void auxIn2DisablesTheTransportAndClosesOnAModeChange() {
        Activity aux2 = openSource(42);
        assertFalse(aux2.findViewById(R.id.iv_play).isEnabled());
        headUnit.send(4, 42);
        assertFalse(aux2.isFinishing());
        headUnit.send(4, 40);
        assertTrue(aux2.isFinishing());
    }
}
