/*
 * Decodes media-group responses into Constants.Media and into the media playback options in
 * Constants.System, then posts every response, handled or not, as a BleMsg on the default
 * EventBus. Most numeric fields are big-endian 16-bit values built from a high and a low byte.
 * Times arrive as separate hour, minute and second bytes and are kept both as total seconds and as
 * an HH:MM:SS string. The play-status and directory-info responses also record a folder's file
 * count plus sub-folder count in NS_Folder_Information, keyed by folder index. request only
 * forwards a command and payload to the BLE manager under this group.
 */
package com.obdetia.jlink2.model.parser;

import android.util.Log;

import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.CommandUtils;
import com.obdetia.jlink2.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class MediaParser {

    private String TAG = getClass().getName();

    private byte group = 3;

    public void request(byte cmd, byte... data) {
        BluetoothLEManager.getInstance().writeValue(group, cmd, data);

    }

    public void resolve(byte cmd, byte[] data, byte length) {

        if (cmd == 22) { // file info

            // Big-endian 16-bit count; masking with 0xff00 after the shift drops sign extension,
            // so 0x80, 0x00 gives 32768 instead of a negative number.
            Constants.Media.NS_Current_FileCount = ((data[0] << 8) & 0xff00)
                    | (data[1] & 0xff);

            Constants.System.NS_Media_Repeat_Option = data[2] & 0xFF;
            Constants.System.NS_Media_Random_Option = data[3] & 0xFF;
            Constants.System.NS_Media_Intro_Option = data[4] & 0xFF;


        } else if (cmd == 2) { // now playing title

            int musicType = data[0] & 0x00FF;
            int indexHigh = (data[1] << 8) & 0xFF00;
            // The index comes from bytes 1 and 2, big-endian; for example, 0x01, 0x2C gives 300.
            // The title text starts at byte 3 and runs to length, decoded with the platform
            // default charset.
            Constants.Media.IndexType = (data[2] & 0xFF) | indexHigh;

            Constants.Media.MusicType = musicType;
            Constants.Media.TitleType = new String(data, 3, length - 3);


        } else if (cmd == 28) { // folder file list entry

            // Same layout and same fields as the now-playing title response, so whichever of the
            // two arrives last sets the stored values.
            int musicType = data[0] & 0x00FF;
            int indexHigh = (data[1] << 8) & 0xFF00;
            Constants.Media.IndexType = (data[2] & 0xFF) | indexHigh;
            Constants.Media.MusicType = musicType;
            Constants.Media.TitleType = new String(data, 3, length - 3);


        } else if (cmd == 24) {
            Log.d(TAG, "NS_MEDIA_TEXT_INFO_RES");
            // Fixed-width layout: title, artist and album each take 32 bytes at offsets 0, 32 and
            // 64, so the payload must be at least 96 bytes. Each field is decoded and then passed
            // through CommandUtils.messyCode before it is stored.
            Constants.Media.Title = new String(data, 0, 32);
            Constants.Media.Title = CommandUtils.messyCode(Constants.Media.Title);
            Constants.Media.Artist = new String(data, 32, 32);
            Constants.Media.Artist = CommandUtils.messyCode(Constants.Media.Artist);
            Constants.Media.Album = new String(data, 64, 32);
            Constants.Media.Album = CommandUtils.messyCode(Constants.Media.Album);


        } else if (cmd == 26) { // play status


            // Layout: total time at bytes 0-2 and elapsed time at 3-5, each as hour, minute and
            // second. Seven big-endian 16-bit fields follow at 6-17, then the play state at 18 and
            // the repeat, random and intro options at 19-21, so 22 bytes are read.
            int temSTime;
            int temMTime;
            int temHTime;
            //全部时长和全部时长秒数
            temHTime = data[0] & 0xFF;
            temMTime = data[1] & 0xFF;
            temSTime = data[2] & 0xFF;
            Constants.Media.NS_Total_PlayTimeSec = (temHTime * 3600) + (temMTime * 60) + (temSTime);
            Constants.Media.NS_Total_PlayTime = String.format("%02d:%02d:%02d", temHTime, temMTime, temSTime);
            //当前播放时长和秒数
            temHTime = data[3] & 0xFF;
            temMTime = data[4] & 0xFF;
            temSTime = data[5] & 0xFF;
            Constants.Media.NS_Current_PlayTimeSec = (temHTime * 3600) + (temMTime * 60) + (temSTime);
            Constants.Media.NS_Current_PlayTime = String.format("%02d:%02d:%02d", temHTime, temMTime, temSTime);
            //剩余播放时长和秒数
            int diffsec = (Constants.Media.NS_Total_PlayTimeSec - Constants.Media.NS_Current_PlayTimeSec);
            // Remaining time is derived rather than read. With a total of 250 s and 65 s elapsed,
            // the difference is 185 s, which gives 3 minutes, 0 hours and 5 seconds, stored as 185
            // and "00:03:05".
            int diffmin = diffsec / 60;
            temHTime = diffmin / 60;
            temSTime = diffsec % 60;
            temMTime = diffmin % 60;
            Constants.Media.NS_Rest_PlayTimeSec = (temHTime * 3600) + (temMTime * 60) + (temSTime);
            Constants.Media.NS_Rest_PlayTime = String.format("%02d:%02d:%02d", temHTime, temMTime, temSTime);

            Constants.Media.NS_Current_Folder_Index = ((data[6] << 8) & 0xff00);  //当前目录索引
            Constants.Media.NS_Current_Folder_Index |= (data[7] & 0xff);

            // The displayed folder is seeded from the playing folder only while it is still 0.
            // After that, status responses leave it alone and only the directory-info response
            // changes it.
            if (Constants.Media.NS_Displaying_Folder_Index == 0) {
                Constants.Media.NS_Displaying_Folder_Index = Constants.Media.NS_Current_Folder_Index;
            }

            Constants.Media.NS_Current_FileCount = ((data[8] << 8) & 0xff00)  //当前文件个数
                    | (data[9] & 0xff);
            Constants.Media.NS_Current_Folder_ItemCount = ((data[10] << 8) & 0xff00);  //已经查找到的当前目录内文件的个数
            Constants.Media.NS_Current_Folder_ItemCount |= (data[11] & 0xff);
            Constants.Media.NS_Current_SubFolder_Count = ((data[12] << 8) & 0xff00);  //已经查找到的当前目录内文件夹的个数
            Constants.Media.NS_Current_SubFolder_Count |= (data[13] & 0xff);
            Constants.Media.NS_Current_Total_Music_Count = ((data[14] << 8) & 0xff00);  //当前目录以及其下所有目录中总共的文件个数
            Constants.Media.NS_Current_Total_Music_Count |= (data[15] & 0xff);
            Constants.Media.NS_Current_ListFileIndex = ((data[16] << 8) & 0xff00);
            Constants.Media.NS_Current_ListFileIndex |= (data[17] & 0xff);

            // Records the playing folder's file count plus sub-folder count, keyed by the playing
            // folder index.
            Constants.Media.NS_Folder_Information.put(Constants.Media.NS_Current_Folder_Index, Constants.Media.NS_Current_Folder_ItemCount + Constants.Media.NS_Current_SubFolder_Count);   //文件夹中文件个数+子文件夹个数
            //增加一个文件目录信息 目录索引 对应的文件个数+文件夹个数
            switch (data[18]) {
                // Byte 18 set to 0 means playing and 1 means not playing; any other value leaves
                // MusicPlaying unchanged.
                case 0x00:
                    Constants.System.MusicPlaying = true;
                    break;
                case 0x01:
                    Constants.System.MusicPlaying = false;
                    break;
                default:

                    break;
            }


            Constants.System.NS_Media_Repeat_Option = data[19] & 0xFF;
            Constants.System.NS_Media_Random_Option = data[20] & 0xFF;
            Constants.System.NS_Media_Intro_Option = data[21] & 0xFF;

        } else if (cmd == 6) { // current title
            // Title, artist and album arrive as separate variable-length responses. Each one
            // resets the elapsed and remaining time strings to zero, but not the matching second
            // counts.
            Constants.Media.Title = new String(data, 0, length);
            Constants.Media.Title = CommandUtils.messyCode(Constants.Media.Title);
            Constants.Media.NS_Current_PlayTime = "00:00:00";
            Constants.Media.NS_Rest_PlayTime = "00:00:00";
        } else if (cmd == 8) { // current artist
            Constants.Media.Artist = new String(data, 0, length);
            Constants.Media.Artist = CommandUtils.messyCode(Constants.Media.Artist);
            Constants.Media.NS_Current_PlayTime = "00:00:00";
            Constants.Media.NS_Rest_PlayTime = "00:00:00";
        } else if (cmd == 10) { // current album
            Constants.Media.Album = new String(data, 0, length);
            Constants.Media.Album = CommandUtils.messyCode(Constants.Media.Album);
            Constants.Media.NS_Current_PlayTime = "00:00:00";
            Constants.Media.NS_Rest_PlayTime = "00:00:00";
        } else if (cmd == 12) { // total, current and remaining play time
            // Unlike the play-status response, the remaining time here is read from bytes 6-8
            // rather than derived from total minus elapsed.
            int temSTime;
            int temMTime;
            int temHTime;

            temHTime = data[0] & 0xFF;
            temMTime = data[1] & 0xFF;
            temSTime = data[2] & 0xFF;
            Constants.Media.NS_Total_PlayTimeSec = (temHTime * 3600) + (temMTime * 60) + (temSTime);
            Constants.Media.NS_Total_PlayTime = String.format("%02d:%02d:%02d", temHTime, temMTime, temSTime);

            temHTime = data[3] & 0xFF;
            temMTime = data[4] & 0xFF;
            temSTime = data[5] & 0xFF;
            Constants.Media.NS_Current_PlayTimeSec = (temHTime * 3600) + (temMTime * 60) + (temSTime);
            Constants.Media.NS_Current_PlayTime = String.format("%02d:%02d:%02d", temHTime, temMTime, temSTime);

            temHTime = data[6] & 0xFF;
            temMTime = data[7] & 0xFF;
            temSTime = data[8] & 0xFF;
            Constants.Media.NS_Rest_PlayTimeSec = (temHTime * 3600) + (temMTime * 60) + (temSTime);
            Constants.Media.NS_Rest_PlayTime = String.format("%02d:%02d:%02d", temHTime, temMTime, temSTime);


        } else if (cmd == 14) {
            LogUtils.d("NS_MEDIA_CUR_DIR_INFO_RES ");
            // Bytes 0-1 set the folder being displayed and bytes 2-3 the playing file index. Bytes
            // 4-11 carry the same four counts as the play-status response, here starting four
            // bytes into the payload.
            Constants.Media.NS_Displaying_Folder_Index = ((data[0] << 8) & 0xff00);
            Constants.Media.NS_Displaying_Folder_Index |= (data[1] & 0xff);

            int playingFileIndex = ((data[2] << 8) & 0xff00);
            playingFileIndex |= (data[3] & 0xff);

            Constants.Media.NS_Current_Folder_ItemCount = ((data[4] << 8) & 0xff00);  //已经查找到的当前目录内文件的个数
            Constants.Media.NS_Current_Folder_ItemCount |= (data[5] & 0xff);
            Constants.Media.NS_Current_SubFolder_Count = ((data[6] << 8) & 0xff00);  //已经查找到的当前目录内文件夹的个数
            Constants.Media.NS_Current_SubFolder_Count |= (data[7] & 0xff);
            Constants.Media.NS_Current_Total_Music_Count = ((data[8] << 8) & 0xff00);  //当前目录以及其下所有目录中总共的文件个数
            Constants.Media.NS_Current_Total_Music_Count |= (data[9] & 0xff);
            Constants.Media.NS_Current_ListFileIndex = ((data[10] << 8) & 0xff00);
            Constants.Media.NS_Current_ListFileIndex |= (data[11] & 0xff);

            // Unlike the play-status response, the count is stored under the displayed folder
            // index rather than the playing one.
            Constants.Media.NS_Folder_Information.put(Constants.Media.NS_Displaying_Folder_Index, Constants.Media.NS_Current_Folder_ItemCount + Constants.Media.NS_Current_SubFolder_Count);   //文件夹中文件个数+子文件夹个数
            if (Constants.Media.NS_Current_PlayingFileIndex != playingFileIndex) {
                Constants.Media.NS_Current_PlayingFileIndex = playingFileIndex;
            }

        } else if (cmd == 4) {
            // This command is only logged; its payload still reaches subscribers through the post
            // below.
            LogUtils.d("NS_MEDIA_PLAY_RES ");
        }
        EventBus.getDefault().post(new BleMsg(group, cmd, data));
    }


}
