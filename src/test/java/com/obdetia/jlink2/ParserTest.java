/*
 * Checks how ControlParser's group parsers turn reply bytes into the static fields of Constants,
 * with no screen involved. Each call passes resolve a command byte, a data array built by bytes
 * and the data length, then reads Constants fields back. The parser comes from getInstance and the
 * fields are static, so values left by one resolve call stay visible to later ones, and several
 * assertions depend on that carry-over.
 */
package com.obdetia.jlink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The byte rules of the head unit's replies that the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * One instance is shared by every test, together with whatever state it keeps.
     */
    private static final ControlParser parser = ControlParser.getInstance();

    private static byte[] bytes(int... values) {
        // Each int is narrowed, so 0xFF is stored as -1; the assertions below prove the parser
        // reads such bytes as unsigned.
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    @Test
    public void featureWordAndFunctionListAreBitMasks() {
        // 0x002105: radio, USB, AUX and 2-zone
        parser.general().resolve((byte) 4, bytes(0x00, 0x21, 0x05), (byte) 3);
        assertTrue(Constants.General.NS_FEATURE_RADIO);
        assertFalse(Constants.General.NS_FEATURE_DISC);
        assertTrue(Constants.General.NS_FEATURE_USB);
        assertTrue(Constants.General.NS_FEATURE_AUXIN);
        assertTrue(Constants.General.NS_FEATURE_2ZONE);
        assertFalse(Constants.General.NS_FEATURE_BLUETOOTH);

        // bit 7 of the low byte is Pandora, bit 4 of the next is Weather
        parser.general().resolve((byte) 14, bytes(0x00, 0x10, 0xA0), (byte) 3);
        assertTrue(Constants.General.NS_UI_MODE_PANDORA);
        assertTrue(Constants.General.NS_UI_MODE_BLUETOOTH);
        assertFalse(Constants.General.NS_UI_MODE_IPOD);
        assertTrue(Constants.General.NS_UI_MODE_WEATHER);
        assertFalse(Constants.General.NS_UI_MODE_AUXIN);

        // a short list sets what it holds and keeps the rest
        parser.general().resolve((byte) 14, bytes(0x00, 0x01), (byte) 2);
        // Pandora stays true, as the previous call set it, because this two-byte list leaves that
        // bit alone.
        assertTrue(Constants.General.NS_UI_MODE_PANDORA);

        parser.general().resolve((byte) 6, bytes(1, 0x80, 0xFF), (byte) 3);
        // 0x80 and 0xFF are negative as bytes but are printed as 128 and 255, so each version byte
        // is read unsigned.
        assertEquals("1.128.255", Constants.General.FirmwareVer);
    }

    @Test
    public void currentModeMaskTakesTheLowestBitAndOtherLengthsChangeNothing() {
        // The mask is 0x000824; the test's name has the lowest set bit choose the mode, which here
        // gives MODE_USB.
        parser.mode().resolve((byte) 56, bytes(0x00, 0x08, 0x24), (byte) 3);
        assertEquals(SMode.MODE_USB, Constants.Mode.ModeType);
        // Only bit 9 is set in 0x000200.
        parser.mode().resolve((byte) 56, bytes(0x00, 0x02, 0x00), (byte) 3);
        assertEquals(SMode.MODE_AUXIN2, Constants.Mode.ModeType);
        parser.mode().resolve((byte) 56, bytes(0x00, 0x00, 0x00), (byte) 3);
        assertEquals(SMode.MODE_NONE, Constants.Mode.ModeType);
        // A two-byte mask is ignored, so ModeType keeps MODE_NONE from the call before.
        parser.mode().resolve((byte) 56, bytes(0x01, 0x00), (byte) 2);
        assertEquals(SMode.MODE_NONE, Constants.Mode.ModeType);
    }

    @Test
    public void mediaStatusGivesWordsAndPlayTimes() {
        int[] status = new int[22];
        status[0] = 1;    // total 01:02:03
        status[1] = 2;
        status[2] = 3;
        status[4] = 1;    // current 00:01:30
        status[5] = 30;
        status[8] = 0x01; // 300 files
        status[9] = 0x2C;
        status[18] = 0;   // playing
        // Command 26 with all 22 status bytes.
        parser.media().resolve((byte) 26, bytes(status), (byte) 22);
        // Bytes 0 to 2 are hours, minutes and seconds: 1 × 3600 + 2 × 60 + 3 = 3723.
        assertEquals(3723, Constants.Media.NS_Total_PlayTimeSec);
        assertEquals("01:02:03", Constants.Media.NS_Total_PlayTime);
        // Bytes 4 and 5 give 90 seconds played, and 3723 − 90 = 3633 seconds is 01:00:33.
        assertEquals("01:00:33", Constants.Media.NS_Rest_PlayTime);
        assertEquals(3723 - 90, Constants.Media.NS_Rest_PlayTimeSec);
        // Bytes 8 and 9 form a big-endian word: 0x01 × 256 + 0x2C = 300.
        assertEquals(300, Constants.Media.NS_Current_FileCount);
        assertTrue(Constants.System.MusicPlaying);

        // Bytes 1 and 2 form an unsigned word even though 0x81 is negative as a byte; the bytes
        // after them become the title text.
        parser.media().resolve((byte) 2, bytes(5, 0x81, 0x02, 'a', 'b'), (byte) 5);
        assertEquals(0x8102, Constants.Media.IndexType);
        assertEquals("ab", Constants.Media.TitleType);
    }

    @Test
    public void radioBandsMapToBandAndModeAndPresetsFillTheirModesTable() {
        // Band byte 6 maps to band 5 and mode 2, and the frequency word 0xFFFF comes out unsigned.
        parser.radio().resolve((byte) 10, bytes(6, 2, 0xFF, 0xFF), (byte) 4);
        assertEquals(5, Constants.Radio.NS_Freq_Current_Band);
        assertEquals(2, Constants.Radio.NS_Freq_Current_Mode);
        assertEquals(0xFFFF, Constants.Radio.NS_Freq_Current_Freq);
        // an unknown band keeps band and mode
        parser.radio().resolve((byte) 10, bytes(9, 0, 0x22, 0x9E), (byte) 4);
        assertEquals(5, Constants.Radio.NS_Freq_Current_Band);

        // AM2 at 1000 kHz, preset 2, three presets announced but two sent
        parser.radio().resolve((byte) 34, bytes(5, 0x03, 0xE8, 2, 3, 0x02, 0x12, 0x06, 0x40), (byte) 9);
        // Band byte 5 maps to band 4, and 0x03E8 gives 1000 kHz; after the preset number and the
        // count of 3, only the pairs 0x0212 = 530 and 0x0640 = 1600 follow.
        assertEquals(4, Constants.Radio.NS_Freq_Current_Band);
        assertEquals(1000, Constants.Radio.NS_Freq_Current_Freq);
        assertEquals(2, Constants.Radio.NS_Freq_Current_PresetNo);
        assertEquals(530, Constants.Radio.NS_AM_FREQ[0]);
        assertEquals(1600, Constants.Radio.NS_AM_FREQ[1]);

        // more presets than the table holds: the rest are dropped
        int[] many = new int[2 + 9 * 2];
        many[0] = 1;
        many[1] = 9;
        for (int i = 0; i < 9; i++) {
            many[2 + i * 2] = 0x27;
            many[3 + i * 2] = i;
        }
        parser.radio().resolve((byte) 4, bytes(many), (byte) many.length);
        // The table keeps 7 entries, so the last stored pair is index 6, which gives 0x2706.
        assertEquals(7, Constants.Radio.NS_FM_FREQ.length);
        assertEquals(0x2706, (int) Constants.Radio.NS_FM_FREQ[6]);
    }

    @Test
    public void systemLevelsAndOffsets() {
        // Six bytes set loudness, beep, balance and fader all at once.
        parser.system().resolve((byte) 52, bytes(5, 1, 9, 8, 20, 0), (byte) 6);
        assertEquals(2, Constants.EQ.EQ_MyLoud);
        assertTrue(Constants.EQ.EQ_Beep);
        assertEquals(10, Constants.EQ.EQ_BalanceOffset);
        assertEquals(7, Constants.EQ.EQ_FaderOffset);
        // five bytes carry the balance offset alone
        parser.system().resolve((byte) 52, bytes(5, 1, 9, 8, 6), (byte) 5);
        assertEquals(3, Constants.EQ.EQ_BalanceOffset);
        // The fader keeps 7 from the six-byte call, because five bytes carry only the balance.
        assertEquals(7, Constants.EQ.EQ_FaderOffset);
        parser.system().resolve((byte) 52, bytes(0, 0, 9, 8), (byte) 4);
        assertEquals(0, Constants.EQ.EQ_MyLoud);
        // Four bytes still set MyLoud and the balance, while the fader keeps its earlier value.
        assertEquals(7, Constants.EQ.EQ_BalanceOffset);

        // Command 34 carries one power byte, where 1 means on and 0 means off.
        parser.system().resolve((byte) 34, bytes(1), (byte) 1);
        assertFalse(Constants.System.PowerOff);
        parser.system().resolve((byte) 34, bytes(0), (byte) 1);
        assertTrue(Constants.System.PowerOff);
    }

    @Test
    public void volumeAndZoneLevelsAreUnsigned() {
        parser.info().resolve((byte) 10, bytes(0, 0xC8, 0xFF), (byte) 3);
        // 0xC8 is -56 as a byte but is read as 200.
        assertEquals(200, Constants.Info.Volume);
        assertEquals(255, Constants.Info.VolumeMax);
        assertFalse(Constants.Info.Mute);

        // status 2 is neither off nor on: NONE is cleared and the status kept
        Constants.EQ.isZone1Status = true;
        // Eight bytes: front on, then a level, zone 1 with status 2 and volume 0x90, then zone 2
        // all zeros, which marks it NONE and off.
        parser.info().resolve((byte) 8, bytes(1, 10, 2, 0x90, 0, 0, 0, 0), (byte) 8);
        assertTrue(Constants.EQ.isFrontStatus);
        assertFalse(Constants.EQ.isZone1NONE);
        assertTrue(Constants.EQ.isZone1Status);
        assertEquals(0x90, Constants.EQ.Zone1Vol);
        assertTrue(Constants.EQ.isZone2NONE);
        assertFalse(Constants.EQ.isZone2Status);
    }
}
