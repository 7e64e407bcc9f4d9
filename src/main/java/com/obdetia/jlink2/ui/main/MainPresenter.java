/*
 * Drives the main mode-selection screen: it builds the list of source modes the connected device
 * supports, sizes and shows it through a MenuAdapter, and keeps the highlighted entry in step with
 * the current mode. A tap goes through requestMode, which sends a mode request over ControlParser.
 * The device's reply arrives in refreshUI, which either opens that mode's screen through
 * menuStatus or shows a dialog when the needed media or Bluetooth link is missing. initialize must
 * run before onResume, since onResume uses the decor view stored there. orientation or onResume
 * must build listMenu before requestMode or a menu-change message can use it.
 */
package com.obdetia.jlink2.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.BasePresenterImpl;
import com.obdetia.jlink2.baseic.IPlugApplication;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.model.parser.ControlParser;
import com.obdetia.jlink2.model.parser.SMode;
import com.obdetia.jlink2.model.tools.BleMsg;
import com.obdetia.jlink2.model.tools.Constants;
import com.obdetia.jlink2.ui.about.AboutActivity;
import com.obdetia.jlink2.ui.menu.auxin.AUXINActivity;
import com.obdetia.jlink2.ui.menu.auxin2.AUXIN2Activity;
import com.obdetia.jlink2.ui.menu.bt.BTActivity;
import com.obdetia.jlink2.ui.menu.disc.DiscActivity;
import com.obdetia.jlink2.ui.menu.radio.RadioActivity;
import com.obdetia.jlink2.ui.menu.usb.USBActivity;
import com.obdetia.jlink2.ui.menu.usb2.USB2Activity;
import com.obdetia.jlink2.ui.splash.SplashActivity;
import com.obdetia.jlink2.utils.AppConfig;
import com.obdetia.jlink2.utils.CommandUtils;
import com.obdetia.jlink2.utils.LogUtils;
import com.obdetia.jlink2.views.CommomDialog;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {

    /**
     * Pixel height left for the menu grid, set by defaultHeight and passed to each new
     * MenuAdapter; stays 0 if the orientation is neither landscape nor portrait.
     */
    private int height = 0;

    /**
     * Rebuilt as a new list by every addMenuList call; requestMode positions index into it.
     */
    private List<MenuBean> listMenu;
    private MenuAdapter menuAdapter;
    /**
     * At most one dialog is kept here so a new message can dismiss the previous one first.
     */
    private CommomDialog commomDialog = null;
    private View decorView;
    private int orientationMode = -1;

    @Override
    public void initialize() {
        LogUtils.d("ZTstyle", "MainPresenter===>initialize");
        // With no BLE link the splash screen is started; NEW_TASK is needed because the
        // application context is not an Activity. The rest of the setup still runs.
        if (!BluetoothLEManager.getInstance().isConnected()) {
            Intent intent = new Intent(IPlugApplication.getContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IPlugApplication.getContext().startActivity(intent);
        }
        decorView = ((Activity) mView.getContext()).getWindow().getDecorView();
        // The info button is shown only for these three machine serial constants; every other
        // machine gets the "more" button.
        if (Constants.General.MachineSn.equals(AppConfig.XDM290BT) || Constants.General.MachineSn.equals(AppConfig.XDM17BT) || Constants.General.MachineSn.equals(AppConfig.MCD139BT))
            mView.setInfoImgResId(R.drawable.button_info);
        else
            mView.setInfoImgResId(R.drawable.button_more);
        // With isChange false this only moves the highlight, and only if an adapter already
        // exists, so on a first run it just logs.
        menuStatus(Constants.Mode.ModeType, false);
    }

    /**
     * Appends an entry only when its flag is true, which is how modes the device has turned off
     * are left out of the menu.
     */
    public void addList(String name, int resId, SMode mode, boolean flag) {
        if (flag) {
            listMenu.add(new MenuBean(name, resId, mode));
        }
    }

    /**
     * Reads the full display height (the real size on API 17+, so system bars are included) and
     * stores in height what is left for the menu. hei / 4 is integer division. Portrait, hei 1920:
     * 1920 - 300 - 480*0.8 = 1236. Landscape, hei 1080: 1080 - 300 - 270*0.7 = 591. Other
     * orientation values leave height unchanged.
     */
    public void defaultHeight(int landPort) {
        WindowManager windowManager = (WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getSize(outPoint);
        } else {
            display.getRealSize(outPoint);
        }

        // The navigation-bar checks are only logged; they do not change the computed height.
        LogUtils.e("checkDeviceHasNavigationBar:" + CommandUtils.checkDeviceHasNavigationBar(mView.getContext()));
        LogUtils.e("getNavigationBarHeight:" + CommandUtils.getNavigationBarHeight(mView.getContext()) * 2);

        int hei = outPoint.y;
        if (landPort == Configuration.ORIENTATION_LANDSCAPE) {
            height = (int) (hei - 50 * 6 - (hei / 4) * 0.7);
        } else if (landPort == Configuration.ORIENTATION_PORTRAIT) {
            height = (int) (hei - 50 * 6 - (hei / 4) * 0.8);
        }
    }

    @Override
    public void orientation(int landPort) {
        // Each orientation change rebuilds the list and the adapter. Landscape passes layout flag
        // 0 and portrait passes 1, which MenuAdapter uses to choose how rows share the height.
        this.orientationMode = landPort;
        addMenuList();
        if (landPort == Configuration.ORIENTATION_LANDSCAPE) {
            defaultHeight(landPort);
            menuAdapter = new MenuAdapter(mView.getContext(), listMenu, height, 0);
            mView.setAdapter(menuAdapter);
        } else if (landPort == Configuration.ORIENTATION_PORTRAIT) {
            defaultHeight(landPort);
            menuAdapter = new MenuAdapter(mView.getContext(), listMenu, height, 1);
            mView.setAdapter(menuAdapter);
        }
    }

    /**
     * Keeps a fixed order of up to thirteen entries, each gated by its
     * Constants.General.NS_UI_MODE_* flag. Several entries reuse the same drawable, for example
     * the disc icon for SD, Pandora, Video and Weather.
     */
    public void addMenuList() {
        listMenu = new ArrayList<MenuBean>();
        addList("Radio", R.drawable.home_menu_radio, SMode.MODE_RADIO, Constants.General.NS_UI_MODE_RADIO);
        addList("Disc", R.drawable.home_menu_disc, SMode.MODE_DISC, Constants.General.NS_UI_MODE_DISC);
        addList("Usb", R.drawable.home_menu_usb, SMode.MODE_USB, Constants.General.NS_UI_MODE_USB);
        addList("Usb2", R.drawable.home_menu_usb, SMode.MODE_USB2, Constants.General.NS_UI_MODE_USB2);
        addList("SD", R.drawable.home_menu_disc, SMode.MODE_SD, Constants.General.NS_UI_MODE_SD);
        addList("Bluetooth", R.drawable.home_menu_bt, SMode.MODE_BLUETOOTH, Constants.General.NS_UI_MODE_BLUETOOTH);
        addList("Ipod", R.drawable.home_menu_ipod, SMode.MODE_IPOD, Constants.General.NS_UI_MODE_IPOD);
        addList("Pandora", R.drawable.home_menu_disc, SMode.MODE_PANDORA, Constants.General.NS_UI_MODE_PANDORA);
        addList("Auxin", R.drawable.home_menu_aux, SMode.MODE_AUXIN, Constants.General.NS_UI_MODE_AUXIN);
        addList("Auxin2", R.drawable.home_menu_aux, SMode.MODE_AUXIN2, Constants.General.NS_UI_MODE_AUXIN2);
        addList("Video", R.drawable.home_menu_disc, SMode.MODE_VIDEO, Constants.General.NS_UI_MODE_VIDEOIN);
        addList("SiriusXM", R.drawable.home_menu_aux, SMode.MODE_SIRIUSXM, Constants.General.NS_UI_MODE_SIRIUSXM);
        addList("Weather", R.drawable.home_menu_disc, SMode.MODE_WEATHER, Constants.General.NS_UI_MODE_WEATHER);
    }

    @Override
    public void onResume(int landPort) {
        // Only the full-screen flag needs API 19+ and a navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommandUtils.checkDeviceHasNavigationBar(mView.getContext())) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Re-syncs the highlight with the stored mode and clears the shared media title, artist
        // and album strings, so the next mode screen starts from empty text.
        this.orientationMode = landPort;
        LogUtils.d("MainPresenter", "onResume");
        menuStatus(Constants.Mode.ModeType, false);
        Constants.Media.Title = "";
        Constants.Media.Artist = "";
        Constants.Media.Album = "";
        addMenuList();
        // menuAdapter is dereferenced without a null check, so orientation must already have
        // created it.
        menuAdapter.setSelected(Constants.Mode.ModeType);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickMore() {
        mView.toActivity(AboutActivity.class);
    }

    @Override
    public void exitApp() {
        // Leaving the app only drops the BLE connection; closing any screen is left to the caller.
        BluetoothLEManager.getInstance().disconnect();
    }

    @Override
    public void requestMode(int position) {
        // The highlight moves at once, before the device confirms the switch; the screen change
        // itself waits for the reply in refreshUI.
        if (menuAdapter != null) {
            menuAdapter.setSelected(listMenu.get(position).type);
            LogUtils.d("MainPresenter", "requestMode-->" + listMenu.get(position).type);
            menuAdapter.notifyDataSetChanged();
        }
        // Each mode sends its own first byte with a second byte of 0x01. The reply codes handled
        // in refreshUI are each one above these values, for example 0x11 here and 0x12 there for
        // radio.
        switch (listMenu.get(position).type) {
            case MODE_RADIO:
                ControlParser.getInstance().mode().request((byte) 0x11, (byte) 0x01);
                break;
            case MODE_DISC:
                ControlParser.getInstance().mode().request((byte) 0x13, (byte) 0x01);
                break;
            case MODE_USB:
                ControlParser.getInstance().mode().request((byte) 0x15, (byte) 0x01);
                break;
            case MODE_USB2:
                ControlParser.getInstance().mode().request((byte) 0x17, (byte) 0x01);
                break;
            case MODE_SD:
                ControlParser.getInstance().mode().request((byte) 0x19, (byte) 0x01);
                break;
            case MODE_BLUETOOTH:
                ControlParser.getInstance().mode().request((byte) 0x21, (byte) 0x01);
                break;
            case MODE_IPOD:
                ControlParser.getInstance().mode().request((byte) 0x23, (byte) 0x01);
                break;
            case MODE_PANDORA:
                ControlParser.getInstance().mode().request((byte) 0x25, (byte) 0x01);
                break;
            case MODE_AUXIN:
                ControlParser.getInstance().mode().request((byte) 0x27, (byte) 0x01);
                break;
            case MODE_AUXIN2:
                ControlParser.getInstance().mode().request((byte) 0x29, (byte) 0x01);
                break;
            case MODE_VIDEO:
                ControlParser.getInstance().mode().request((byte) 0x31, (byte) 0x01);
                break;
            case MODE_SIRIUSXM:
                ControlParser.getInstance().mode().request((byte) 0x33, (byte) 0x01);
                break;
            case MODE_WEATHER:
                ControlParser.getInstance().mode().request((byte) 0x35, (byte) 0x01);
                break;
            default:
                break;
        }
    }

    /**
     * Always updates the highlight when an adapter exists. It opens a screen only when isChange is
     * true. Several modes share a screen: IPOD and SIRIUSXM open BTActivity, and SD, VIDEO,
     * PANDORA and WEATHER open DiscActivity. Any other mode opens nothing.
     */
    public void menuStatus(SMode mode, boolean isChange) {
        LogUtils.d("MainPresenter", "menuStatus------>currMode:" + mode);
        if (menuAdapter != null) {
            menuAdapter.setSelected(mode);
            LogUtils.d("MainPresenter", "menuStatus-->" + mode);
            menuAdapter.notifyDataSetChanged();
        }
        if (mode == SMode.MODE_RADIO) {
            if (isChange)
                mView.toActivity(RadioActivity.class);
        } else if (mode == SMode.MODE_DISC) {
            if (isChange)
                mView.toActivity(DiscActivity.class);
        } else if (mode == SMode.MODE_USB) {
            if (isChange)
                mView.toActivity(USBActivity.class);
        } else if (mode == SMode.MODE_USB2) {
            if (isChange)
                mView.toActivity(USB2Activity.class);
        } else if (mode == SMode.MODE_BLUETOOTH) {
            if (isChange)
                mView.toActivity(BTActivity.class);
        } else if (mode == SMode.MODE_IPOD) {
            if (isChange)
                mView.toActivity(BTActivity.class);
        } else if (mode == SMode.MODE_AUXIN) {
            if (isChange)
                mView.toActivity(AUXINActivity.class);
        } else if (mode == SMode.MODE_AUXIN2) {
            if (isChange)
                mView.toActivity(AUXIN2Activity.class);
        } else if (mode == SMode.MODE_SIRIUSXM) {
            if (isChange)
                mView.toActivity(BTActivity.class);
        } else if (mode == SMode.MODE_SD) {
            if (isChange)
                mView.toActivity(DiscActivity.class);
        } else if (mode == SMode.MODE_VIDEO) {
            if (isChange)
                mView.toActivity(DiscActivity.class);
        } else if (mode == SMode.MODE_PANDORA) {
            if (isChange)
                mView.toActivity(DiscActivity.class);
        } else if (mode == SMode.MODE_WEATHER) {
            if (isChange)
                mView.toActivity(DiscActivity.class);
        }
    }

    /**
     * Confirming opens the system Bluetooth settings screen, started with NEW_TASK. Cancelling
     * only closes the dialog.
     */
    public void pointBT(String val) {
        if (commomDialog != null) {
            commomDialog.dismiss();
        }
        commomDialog = new CommomDialog(mView.getContext(), val, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    mView.getContext().startActivity(intent);
                }
            }
        }).setNegativeButton(mView.getContext().getResources().getString(R.string.cancel)).setPositiveButton(mView.getContext().getResources().getString(R.string.ok));
        commomDialog.show();
    }

    /**
     * Plain message dialog with no action, replacing any dialog already showing.
     */
    public void point(String val) {
        if (commomDialog != null) {
            commomDialog.dismiss();
        }
        commomDialog = new CommomDialog(mView.getContext(), val);
        commomDialog.show();
    }

    @Override
    public void refreshUI(BleMsg msg) {
        // Group 4 carries mode-switch replies. Disc, USB, USB2, Bluetooth and iPod first check the
        // matching Constants.Mode status flag and show a prompt instead of switching when it is
        // false. USB and USB2 both use USB_STATUS.
        if (msg.group == 4) {
            LogUtils.e("main->cmd" + msg.cmd);
            switch (msg.cmd) {
                case 0x12:
                    menuStatus(SMode.MODE_RADIO, true);
                    break;
                case 0x14:
                    if (Constants.Mode.DISC_STATUS)
                        menuStatus(SMode.MODE_DISC, true);
                    else
                        point("There is no Disc, \n please insert Disc.");
                    break;
                case 0x16:
                    if (Constants.Mode.USB_STATUS)
                        menuStatus(SMode.MODE_USB, true);
                    else
                        point(mView.getContext().getResources().getString(R.string.check_usb));
                    break;
                case 0x18:
                    if (Constants.Mode.USB_STATUS)
                        menuStatus(SMode.MODE_USB2, true);
                    else
                        point(mView.getContext().getResources().getString(R.string.check_usb));
                    break;
                case 0x1A:
                    menuStatus(SMode.MODE_SD, true);
                    break;
                case 0x22:
                    if (Constants.Mode.BT_STATUS)
                        menuStatus(SMode.MODE_BLUETOOTH, true);
                    else
                        pointBT(mView.getContext().getResources().getString(R.string.check_bt));
                    break;
                case 0x24:
                    if (Constants.Mode.IPOD_STATUS)
                        menuStatus(SMode.MODE_IPOD, true);
                    else
                        point(mView.getContext().getResources().getString(R.string.check_ipod));
                    break;
                case 0x26:
                    menuStatus(SMode.MODE_PANDORA, true);
                    break;
                case 0x28:
                    menuStatus(SMode.MODE_AUXIN, true);
                    break;
                case 0x2A:
                    menuStatus(SMode.MODE_AUXIN2, true);
                    break;
                case 0x32:
                    menuStatus(SMode.MODE_VIDEO, true);
                    break;
                case 0x34:
                    menuStatus(SMode.MODE_SIRIUSXM, true);
                    break;
                case 0x36:
                    menuStatus(SMode.MODE_WEATHER, true);
                    break;
                // 0x38 only re-syncs the highlight with the stored mode and opens no screen.
                case 0x38:
                    LogUtils.d("MainPresenter", "Constants.Mode.ModeType:" + Constants.Mode.ModeType);
                    menuStatus(Constants.Mode.ModeType, false);
                    break;
                default:
                    break;
            }
        } else if (msg.getGroup() == 10) {
            // The power screen opens only if the shared PowerOff flag is already set when this
            // message arrives.
            if (msg.getCmd() == 0x22 && Constants.System.PowerOff) {
                mView.toPowerAct();
            }
        } else if (msg.getGroup() == 1 && msg.getCmd() == 0x0e) {//menu发生变化
            addMenuList();
            // The rebuilt list is handed to the existing adapter, which redraws itself; this
            // assumes orientation has already created the adapter.
            menuAdapter.setList(listMenu);
        }
    }
}
