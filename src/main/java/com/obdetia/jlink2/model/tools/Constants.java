/*
 * Holds app-wide state and byte codes in static nested classes that any code can read or write.
 * The groups are feature and UI flags with device info strings, mode status, media playback
 * counters and text, disc type codes, radio band and preset codes with default frequencies, EQ and
 * zone levels, system options, and volume. The byte constants are final. Almost every other field
 * is a mutable public static, so a value written by one screen or parser is what every other class
 * sees next. Fields with no initializer start at Java defaults, which is 0 for numbers and null
 * for strings.
 */
package com.obdetia.jlink2.model.tools;

import com.obdetia.jlink2.model.parser.SMode;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * OFF and ON are the bytes 0 and 1, for use where a switch state goes out as a single byte.
     */
    public static final byte OFF = 0x00;
    public static final byte ON = 0x01;

    /**
     * The NS_FEATURE_* flags start true and the NS_UI_MODE_* flags start false. The device info
     * strings start empty, except AppVer.
     */
    public static class General {
        public static boolean NS_FEATURE_RADIO = true;
        public static boolean NS_FEATURE_DISC = true;
        public static boolean NS_FEATURE_AUXIN = true;
        public static boolean NS_FEATURE_IPOD = true;
        public static boolean NS_FEATURE_USB = true;
        public static boolean NS_FEATURE_BLUETOOTH = true;
        public static boolean NS_FEATURE_VIDEOIN = true;
        public static boolean NS_FEATURE_SD = true;
        public static boolean NS_FEATURE_SIRIUSXM = true;
        public static boolean NS_FEATURE_PANDORA = true;
        public static boolean NS_FEATURE_WEATHER = true;
        public static boolean NS_FEATURE_AUXIN2 = true;
        public static boolean NS_FEATURE_USB2 = true;
        public static boolean NS_FEATURE_2ZONE = true;
        public static boolean NS_UI_MODE_RADIO = false;
        public static boolean NS_UI_MODE_DISC = false;
        public static boolean NS_UI_MODE_IPOD = false;
        public static boolean NS_UI_MODE_USB = false;
        public static boolean NS_UI_MODE_SD = false;
        public static boolean NS_UI_MODE_SIRIUSXM = false;
        public static boolean NS_UI_MODE_AUXIN = false;
        public static boolean NS_UI_MODE_BLUETOOTH = false;
        public static boolean NS_UI_MODE_VIDEOIN = false;
        public static boolean NS_UI_MODE_PANDORA = false;
        public static boolean NS_UI_MODE_WEATHER = false;
        public static boolean NS_UI_MODE_AUXIN2 = false;
        public static boolean NS_UI_MODE_USB2 = false;

        /**
         * MachineSn starts empty. AboutActivity shows it under the "Model No." label, so that
         * label reads blank until something assigns this field.
         */
        public static String MachineSn = "";
        public static String ModelNo = "";
        public static String FirmwareVer = "";
        /**
         * AboutActivity writes the literal "App ver. : 1.1.2" and does not read this field, so a
         * version change must update both places.
         */
        public static String AppVer = "1.1.2";
        public static String HardwareVer = "";
        public static String Maker = "";
    }

    public static class Mode {
        public static boolean DISC_STATUS = false;
        public static boolean BT_STATUS = false;
        public static boolean USB_STATUS = false;
        public static boolean IPOD_STATUS = false;
        /**
         * This flag and Radio.NS_WeatherBand_Flag are two separate fields, so setting one leaves
         * the other unchanged.
         */
        public static boolean WeatherBand_Flag = false;
        public static SMode ModeType = SMode.MODE_NONE;
    }

    public static class Media {
        /**
         * One map instance is created when the class loads and shared by all users, so changes
         * through any reference are seen everywhere.
         */
        public static Map<Integer, Integer> NS_Folder_Information = new HashMap<Integer, Integer>();
        /**
         * The counters with no initializer start at 0, just like the ones set explicitly to 0.
         */
        public static int NS_Current_Folder_Index;
        public static int NS_Current_Folder_ItemCount;
        public static int NS_Current_PlayTimeSec = 0;
        public static int NS_Rest_PlayTimeSec = 0;
        public static int NS_Current_FileCount;
        public static int NS_Current_ListFileIndex;
        public static int NS_Current_PlayingFileIndex;
        public static int NS_Total_PlayTimeSec = 0;
        public static int NS_Current_SubFolder_Count;
        public static int NS_Current_Total_Music_Count = 0;
        public static int NS_Current_Total_Index_Count = 0;
        public static int IndexType = 0;
        public static int MusicType = 0;
        public static int NS_Displaying_Folder_Index;
        /**
         * The track text fields and the play-time strings start null, so readers must handle null
         * until the first update arrives.
         */
        public static String Album = null;
        public static String Artist = null;
        public static String Title = null;
        public static String NS_Total_PlayTime = null;
        public static String NS_Current_PlayTime = null;
        public static String NS_Rest_PlayTime = null;
		public static String TitleType;
	}


	/**
	 * The disc type codes run from 0x00 to 0x0A. DiscType has no initializer, so it reads 0, which
	 * equals DISC_TYPE_NONE, until it is assigned.
	 */
	public static class Disc {
		public static final byte DISC_TYPE_NONE = 0x00;
		public static final byte DISC_TYPE_DVD = 0x01;
		public static final byte DISC_TYPE_CD = 0x02;
		public static final byte DISC_TYPE_DVDRW = 0x03;
		public static final byte DISC_TYPE_CD_DA = 0x04;
		public static final byte DISC_TYPE_SVCD = 0x05;
		public static final byte DISC_TYPE_VCD = 0x06;
		public static final byte DISC_TYPE_MP3 = 0x07;
		public static final byte DISC_TYPE_WMA = 0x08;
		public static final byte DISC_TYPE_MP4 = 0x09;
		public static final byte DISC_TYPE_JPEG = 0x0A;
		public static byte DiscType;
	}

    public static class Radio {
        /**
         * The band codes run from 1 to 8, so no band uses code 0.
         */
        public static final byte NS_BAND_CHANGE_FM1 = 0x01;
        public static final byte NS_BAND_CHANGE_FM2 = 0x02;
        public static final byte NS_BAND_CHANGE_FM3 = 0x03;
        public static final byte NS_BAND_CHANGE_AM1 = 0x04;
        public static final byte NS_BAND_CHANGE_AM2 = 0x05;
        public static final byte NS_BAND_CHANGE_RDS1 = 0x06;
        public static final byte NS_BAND_CHANGE_RDS2 = 0x07;
        public static final byte NS_BAND_CHANGE_WB = 0x08;
        /**
         * Each default-frequency array has seven entries. The sixth repeats the first and the last
         * is 0. Neither the arrays nor their references are final, so the defaults can be
         * overwritten at run time.
         */
        public static float[] NS_FM_FREQ = {8750.0f, 9010.0f, 9810.0f, 10610.0f, 10790.0f, 8750.0f, 0.0f};
        public static int[] NS_AM_FREQ = {530, 600, 1000, 1400, 1710, 530, 0};
        public static int NS_Freq_Current_PresetNo = 0;
        public static int NS_Freq_Current_Mode = 0;
        public static int NS_Freq_Current_Band = 0;
        public static int NS_Freq_Current_Freq = 0;
        public static int NS_RAD_AREA = 0;
        /**
         * There are seven preset codes, numbered 1 to 7.
         */
        public static final byte NS_PRESET_NO1 = 0x01;
        public static final byte NS_PRESET_NO2 = 0x02;
        public static final byte NS_PRESET_NO3 = 0x03;
        public static final byte NS_PRESET_NO4 = 0x04;
        public static final byte NS_PRESET_NO5 = 0x05;
        public static final byte NS_PRESET_NO6 = 0x06;
        public static final byte NS_PRESET_NO7 = 0x07;

        public static boolean NS_RAD_PTY_STATE = false;
        public static boolean NS_RAD_AUTO_STORE_STATE = false;
        public static boolean NS_RAD_PRESET_SCAN_STATE = false;
        public static boolean NS_WeatherBand_Flag = false;

    }

    public static class EQ {
        /**
         * Both offsets start at 7, while the matching EQ_Balance and EQ_Fader values start at 0.
         */
        public static int EQ_BalanceOffset = 7;
        public static int EQ_FaderOffset = 7;
        public static int EQ_TypeNo = 0;
        public static int EQ_Bass = 0;
        public static int EQ_Treble = 0;
        public static int EQ_Fader = 0;
        public static int EQ_Balance = 0;
        public static int EQ_Middle = 0;
        public static int EQ_MyBeep = 0;
        public static int EQ_MyLoud = 0;
        public static boolean EQ_Beep = false;
        public static boolean EQ_Loudness = false;
        public static boolean isZone1Status = false;
        public static boolean isZone2Status = false;
        public static boolean isZone3Status = false;
        public static boolean isZone1NONE = false;
        public static boolean isZone2NONE = false;
        public static boolean isZone3NONE = false;
        public static boolean isFrontStatus = false;
        public static boolean isFrontNONE = false;
        public static int Zone1Vol = 0;
        public static int Zone2Vol = 0;
        public static int Zone3Vol = 0;
        public static int FrontVol = 0;
    }

    /**
     * Inside Constants, a bare reference to System means this nested class, not java.lang.System,
     * which then needs its full name.
     */
    public static class System {
        /**
         * The target codes are not declared in numeric order: MAIN is 0, FRONT is 1, and ZONE1 to
         * ZONE3 are 2 to 4.
         */
        public static final byte ZONE1 = 0x02;
        public static final byte ZONE2 = 0x03;
        public static final byte ZONE3 = 0x04;
        public static final byte FRONT = 0x01;
        public static final byte MAIN = 0x00;

        public static boolean PowerOff = false;
        /**
         * The fast-forward/rewind option starts at 99, while the repeat, random and intro options
         * start at 0.
         */
        public static int NS_Play_FFREW_Option = 99;
        public static int NS_Media_Repeat_Option = 0;
        public static int NS_Media_Random_Option = 0;
        public static boolean MusicPlaying = false;
        public static int NS_Media_Intro_Option = 0;

    }



    public static class Info {
        /**
         * Volume starts at 12, with a maximum of 40, and mute off.
         */
        public static int Volume = 12;
        public static int VolumeMax = 40;
        public static boolean Mute = false;
    }
}
