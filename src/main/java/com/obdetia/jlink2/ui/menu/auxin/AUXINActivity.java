/*
 * Shows the AUX-in media screen with its bottom play, previous and next buttons disabled.
 * initPresenter creates an AUXINPresenter and registers it with multiplePresenter, and that
 * container is what the base class receives. initialize first runs the base setup, then checks the
 * Bluetooth LE link, disables the three buttons, and picks their images by screen orientation.
 */
package com.obdetia.jlink2.ui.menu.auxin;

import android.content.res.Configuration;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.MultiplePresenterImpl;
import com.obdetia.jlink2.model.bluetoothLE.BluetoothLEManager;
import com.obdetia.jlink2.ui.menu.mediaBottom.MediaBottomAct;

public class AUXINActivity extends MediaBottomAct<AUXINContract.View, MultiplePresenterImpl<AUXINContract.View>> implements AUXINContract.View {

    /**
     * Assigned only in initPresenter, which also registers it with multiplePresenter.
     */
    protected  AUXINPresenter avinPresenter;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.iv_prev)
    ImageView ivPrev;

    @BindView(R.id.iv_next)
    ImageView ivNext;

    @Override
    protected int initViewResId() {
        return R.layout.activity_auxin;
    }

    @Override
    protected MultiplePresenterImpl<AUXINContract.View> initPresenter() {
        avinPresenter = new AUXINPresenter();
        // Registration happens before the return, so the container handed to the base class
        // already holds this presenter.
        multiplePresenter.requestPresenter(avinPresenter);
        return multiplePresenter;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.title_activity_avin);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // finish() does not return from this method. The control setup below still runs when no
        // BLE link is up.
        if (!BluetoothLEManager.getInstance().isConnected() ) {
            finish();
        }

        ivPlay.setEnabled(false);
        ivNext.setEnabled(false);
        ivPrev.setEnabled(false);
        ivPlay.setSelected(true);

        // Landscape takes mipmap images and portrait takes drawable ones. Any other orientation
        // value matches neither branch and leaves the layout's images unchanged.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            ivNext.setImageResource(R.mipmap.control_icon_next_horizontal_pressed);
            ivPrev.setImageResource(R.mipmap.control_icon_prev_horizontal_pressed);

        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ivNext.setImageResource(R.drawable.control_icon_next_disable);
            ivPrev.setImageResource(R.drawable.control_icon_prev_disable);
        }
    }



}
