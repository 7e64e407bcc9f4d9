/*
 * Keeps the Bluetooth media screen's title, "artist / album" label and play/pause icon in step
 * with two sources: the shared fields in Constants.Media, read when refreshUI gets group 0x03
 * messages, and values cached from the "com.android.music.metachanged" broadcast. initialize must
 * run first. It registers the receiver, gets the AudioManager, requests media info, starts a
 * thread that polls isMusicActive, and on one machine type also starts a two-second re-request
 * loop. detachView undoes each of these. The control methods send system requests and, on one
 * machine type, also inject media key events.
 */
package com.obdetia.jlink2.ui.menu.bt;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.CommandUtils;
import com.obdetia.jlink2.utils.LogUtils;
import com.obdetia.jlink2.utils.StrUtil;

import java.util.HashMap;
import java.util.Map;

public class BTPresenter extends BasePresenterImpl<BTContract.View> implements BTContract.Presenter {
    /**
     * Last values from the broadcast. They stay null until the first broadcast and serve as
     * fallbacks when a Constants.Media field is empty.
     */
    String myTrack = null;
    String myArtist = null;
    String myAlbum = null;
    /**
     * Fallback written into Constants.Media. The receiver uses the R.string.nosupport resource
     * instead, so either text can reach the view.
     */
    private String nosupport = "Not Support";
    /**
     * Holds the last label per key ("Title", "Artist", "Album"). playInfo, the setX methods and
     * the receiver all overwrite it.
     */
    private Map<String, String> id3Map = new HashMap<>();

    /**
     * These count calls since construction and are never reset, so only the first countMax calls
     * of each setX method are ignored. With countMax 1, the first Title message leaves titleCount
     * at 1 (not > 1) and is skipped, and the second one (2 > 1) is applied.
     */
    private long titleCount = 0;
    private long artistCount = 0;
    private long albumCount = 0;

    private int countMax = 1;

    AudioManager mAudioManager;

    private final int MSG_CHECK_INFO = 1;
    /**
     * Runs on the main looper. Each message sends the same three media requests and then posts
     * itself again, so the loop runs until detachView removes MSG_CHECK_INFO.
     */
    private Handler mCheckHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_CHECK_INFO) {
                ControlParser.getInstance().media().request((byte) 5);
                ControlParser.getInstance().media().request((byte) 7);
                ControlParser.getInstance().media().request((byte) 9);

                // This repost is what keeps the loop alive. Without it, only one re-request would
                // happen.
                mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 2000);
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initialize() {
        LogUtils.d("ID3", "BTPresenter-->initialize");


        // Initial media information
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.music.metachanged");
        // Registered on the view's context. detachView unregisters it on the same context.
        mView.getContext().registerReceiver(mA2dpReceiver, filter);
        LogUtils.d("ID3", "initialize-->mView.getContext().registerReceiver(mA2dpReceiver, filter)");

        // Must be assigned before checkPlayState, because TThread polls this manager.
        // requestPlayPause also reads it.
        mAudioManager = (AudioManager) mView.getContext().getSystemService(Context.AUDIO_SERVICE);

        // Request media information
        ControlParser.getInstance().media().request((byte) 5);
        ControlParser.getInstance().media().request((byte) 9);
        ControlParser.getInstance().media().request((byte) 7);

        checkPlayState();

        if(Constants.General.MachineSn.equals(AppConfig.XDM290BT)) {
            // The first poll comes after 1500 ms, then every 2000 ms after that.
            mCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_INFO, 1500);
        }
        // Sets the icon right away, because TThread only reacts to changes after its own first
        // sample.
        if (mAudioManager.isMusicActive()) {
            mView.setPlayPause(R.drawable.control_icon_pause_normal);
        } else {
            mView.setPlayPause(R.drawable.control_icon_play_normal);
        }
    }

    /**
     * Replaces any running thread. shut only clears a flag, so the old thread ends after its
     * current loop pass and may briefly overlap the new one.
     */
    private void checkPlayState() {
        if (mThread != null) {
            mThread.shut();
            mThread = null;
        }
        // TThread casts this context to Activity, so the view's context must be an Activity.
        mThread = new TThread(mView.getContext(), mAudioManager, mView);
        mThread.start();
    }

    @Override
    public void detachView() {
        // Requires initialize to have registered the receiver first. The unregister uses mView
        // before super.detachView runs.
        if (mA2dpReceiver != null)
            mView.getContext().unregisterReceiver(mA2dpReceiver);

        super.detachView();
        // remove checkinfo handler message.
        if (mCheckHandler != null) {
            // Stops the re-request loop so that no message fires after detach.
            mCheckHandler.removeMessages(MSG_CHECK_INFO);
        }

        if (mThread != null) {
            mThread.shut();
            mThread = null;
        }
    }

    /**
     * update Media info title/album/Artist/AlbumArtist, do the Filtering in playInfo();
     */
    public void playInfo() {
        LogUtils.d("ID3", "playInfo-->Media-->title:" + Constants.Media.Title);
        LogUtils.d("ID3", "playInfo-->Media-->myArtist/myAlbum:" + Constants.Media.Artist + " / " + Constants.Media.Album);

        // Empty device fields are filled from the last broadcast values before the labels are
        // rebuilt, and those still empty get "Not Support".
        if (!StrUtil.isNotEmpty(Constants.Media.Title, true))
            Constants.Media.Title = myTrack;
        if (!StrUtil.isNotEmpty(Constants.Media.Title, true)) Constants.Media.Title = nosupport;

        if (!StrUtil.isNotEmpty(Constants.Media.Artist, true))
            Constants.Media.Artist = myArtist;
        if (!StrUtil.isNotEmpty(Constants.Media.Artist, true)) Constants.Media.Artist = nosupport;

        if (!StrUtil.isNotEmpty(Constants.Media.Album, true))
            Constants.Media.Album = myAlbum;
        if (!StrUtil.isNotEmpty(Constants.Media.Album, true)) Constants.Media.Album = nosupport;


        // The view is updated only when getTitles is non-null and differs. A null getTitles skips
        // the update just as an equal title does.
        id3Map.put("Title", Constants.Media.Title.trim());

        if (mView.getTitles() != null && !mView.getTitles().equals(id3Map.get("Title"))) {
            mView.setTitle(id3Map.get("Title"));
        } else {
            LogUtils.d("ID3", "playInfo-->Media-->title == title");
        }

        id3Map.put("Artist", Constants.Media.Artist.trim());
        id3Map.put("Album", Constants.Media.Album.trim());
        // For example, Artist "Queen " and Album "Jazz" give "Queen / Jazz", because each part is
        // trimmed first.
        String albumArtist = id3Map.get("Artist") + " / " + id3Map.get("Album");

        if (mView.getAlbumArtist() != null && !mView.getAlbumArtist().equals(albumArtist)) {
            mView.setAlbumArtist(albumArtist);
        } else {
            LogUtils.d("ID3", "playInfo-->Media-->AlbumArtist == AlbumArtist");
        }
    }

    /**
     * Unlike playInfo, this always pushes the title to the view once past the threshold, even if
     * it is unchanged.
     */
    public void setTitle() {
        titleCount++;
        LogUtils.d("setTitle-->titleCount:" + titleCount);
        if ( titleCount > countMax ) {
            if ( !StrUtil.isNotEmpty(Constants.Media.Title, true) ) Constants.Media.Title = myTrack;
            if ( !StrUtil.isNotEmpty(Constants.Media.Title, true) ) Constants.Media.Title = nosupport;
            id3Map.put("Title", Constants.Media.Title.trim());
            mView.setTitle(id3Map.get("Title"));
            LogUtils.d("ID3", "ID3-->Media-->Title:" + Constants.Media.Title);
        }
    }

    public void setArtist() {
        artistCount++;
        if ( artistCount > countMax ) {
            if ( !StrUtil.isNotEmpty(Constants.Media.Artist, true) )    Constants.Media.Artist = myArtist;
            // An empty string, or null before any broadcast, is replaced here, and so is a null
            // Album. The next line calls trim() on both Artist and Album.
            if ( Constants.Media.Artist==null || Constants.Media.Artist.isEmpty() ) Constants.Media.Artist = nosupport;
            // A null Album becomes nosupport, but an empty Album is kept, giving a label such as
            // "Queen / ".
            if ( Constants.Media.Album==null ) Constants.Media.Album = nosupport;
            String albumArtist = String.format("%s / %s", Constants.Media.Artist.trim(), Constants.Media.Album.trim());
            // Calls equals on getAlbumArtist without a null check, so the view must return a
            // non-null label here.
            if ( !mView.getAlbumArtist().equals(albumArtist) ) mView.setAlbumArtist( albumArtist );
            LogUtils.d("ID3", "playInfo-->Media-->Artist:" + Constants.Media.Artist);
        }
    }

    /**
     * Mirrors setArtist with the roles of Album and Artist swapped: Album gets the full empty
     * check and Artist only the null check.
     */
    public void setAlbum() {
        albumCount++;
        if ( albumCount > countMax ) {
            if ( !StrUtil.isNotEmpty(Constants.Media.Album, true) )     Constants.Media.Album = myAlbum;
            if ( Constants.Media.Album==null || Constants.Media.Album.isEmpty() ) Constants.Media.Album = nosupport;
            if ( Constants.Media.Artist==null ) Constants.Media.Artist = nosupport;
            String albumArtist = String.format("%s / %s", Constants.Media.Artist.trim(), Constants.Media.Album.trim());
            if ( !mView.getAlbumArtist().equals(albumArtist) ) mView.setAlbumArtist( albumArtist );
            LogUtils.d("ID3", "playInfo-->Media-->Album:" + Constants.Media.Album);
        }
    }


    /**
     * 公共数据更新
     * @param msg
     */
    @Override
    public void refreshUI(BleMsg msg) {
        super.refreshUI(msg);
        // A group 0x04 message closes the screen once the mode is no longer Bluetooth.
        if (msg.group == 0x04) {
            if (Constants.Mode.ModeType != SMode.MODE_BLUETOOTH) {
                mView.finish();
            }
        }
        else if (msg.group == 0x03) {
            // Only these four commands are handled. Any other cmd in group 0x03 is ignored.
            switch (msg.cmd) {
                case 0x06:                   // Title
                    setTitle(); break;
                case 0x08:                   // Artist
                    setArtist(); break;
                case 0x0A:                   // Album
                    setAlbum(); break;
                case 0x18:                   // STATE
                    playInfo(); break;
            }
        }
    }

    @Override
    public void requestNext() {
        // The command and key event are sent only when isFastClick returns true.
        if (isFastClick()) {
            LogUtils.d("BTPresenter", "next");
            ControlParser.getInstance().system().request((byte) 71);
            eventKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        }
    }

    @Override
    public void requestPrev() {
        if (isFastClick()) {
            LogUtils.d("BTPresenter", "prev");
            ControlParser.getInstance().system().request((byte) 69);
            eventKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        }
    }

    @Override
    public void requestPlayPause() {
        if (isFastClick()) {
            // Picks the request from Constants.System.MusicPlaying, while the key event below is
            // chosen from the local AudioManager state. The two can disagree.
            if (Constants.System.MusicPlaying) {
                LogUtils.d("BTPresenter", "PAUSE");
                ControlParser.getInstance().system().request((byte) 67);
            } else {
                LogUtils.d("BTPresenter", "PLAY");
                ControlParser.getInstance().system().request((byte) 65);
            }
            eventKey(mAudioManager.isMusicActive() ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY);
        }
    }

    /**
     * Only acts on the MCD139BT machine type. It uses a new thread because
     * Instrumentation.sendKeyDownUpSync may not be called from the main thread.
     */
    public void eventKey(int key) {
        if (Constants.General.MachineSn.equals(AppConfig.MCD139BT)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("BTPresenter", "sendKeyDownUpSync-->Ok");
                    Instrumentation inst = new Instrumentation();

                    inst.sendKeyDownUpSync(key);
                }
            }).start();
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread.
     */
    private BroadcastReceiver mA2dpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.android.music.metachanged")) {
                LogUtils.i("ID3", "artist:" + intent.getStringExtra("artist"));
                LogUtils.i("ID3", "track:" + intent.getStringExtra("track"));
                LogUtils.i("ID3", "album:" + intent.getStringExtra("album"));

                myTrack = CommandUtils.messyCode(intent.getStringExtra("track"));
                myArtist = CommandUtils.messyCode(intent.getStringExtra("artist"));
                myAlbum = CommandUtils.messyCode(intent.getStringExtra("album"));

                // The fallback is the resource text, not nosupport. Once cached it is non-empty,
                // so playInfo and the setX methods copy it into Constants.Media instead of falling
                // through to nosupport.
                String noSupportText = mView.getContext().getResources().getString(R.string.nosupport);

                if (!StrUtil.isNotEmpty(myTrack, true)) myTrack = noSupportText;
                if (!StrUtil.isNotEmpty(myArtist, true)) myArtist = noSupportText;
                if (!StrUtil.isNotEmpty(myAlbum, true)) myAlbum = noSupportText;

                // Overwrites all three map entries and updates the view without comparing to the
                // current labels.
                id3Map.put("Title", myTrack);
                id3Map.put("Artist", myArtist);
                id3Map.put("Album", myAlbum);
                mView.setTitle(id3Map.get("Title"));
                mView.setAlbumArtist(id3Map.get("Artist") + " / " + id3Map.get("Album"));
            }
        }
    };

    /**
     * Holds the current poller. checkPlayState replaces it, and detachView shuts it and sets it to
     * null.
     */
    TThread mThread;


    /**
     * Polls isMusicActive in a loop with a 50 ms pause while the state is unchanged. On each
     * change it posts an icon update to the UI thread.
     */
    private static final class TThread extends Thread {
        AudioManager mAudioManager = null;
        /**
         * Volatile so that shut, called from the main thread, is seen by the loop.
         */
        private volatile boolean mbRun = false;
        boolean mbPlaying = false;
        private BTContract.View mv;
        private Context context;

        public TThread(Context context, AudioManager audioManager, BTContract.View v) {
            mbRun = true;
            mv = v;
            mAudioManager = audioManager;
            this.context = context;
        }

        public void shut() {
            mbRun = false;
        }

        @Override
        public void run() {
            // The baseline is sampled at start, so the state at start triggers no update.
            mbPlaying = mAudioManager.isMusicActive();
            while (mbRun) {
                boolean playing = mAudioManager.isMusicActive();
                // After a change the loop skips the sleep and checks again at once.
                if (mbPlaying != playing) {
                    mbPlaying = playing;
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-reads isMusicActive on the UI thread rather than using the
                            // sampled value, so the icon shows the state at the moment the update
                            // runs.
                            if (mAudioManager.isMusicActive()) {
                                mv.setPlayPause(R.drawable.control_icon_pause_normal);
                            } else {
                                mv.setPlayPause(R.drawable.control_icon_play_normal);
                            }
                        }
                    });
                } else {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Left empty. Receiver, handler and thread cleanup all happen in detachView.
     */
    @Override
    public void onDestroy() {

    }
}
