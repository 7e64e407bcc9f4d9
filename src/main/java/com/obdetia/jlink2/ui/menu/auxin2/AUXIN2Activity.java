/*
 * Shows the second AUX-in screen, with its bottom play, previous and next buttons disabled. The
 * activity registers an AUXIN2Presenter with multiplePresenter and returns that container to the
 * base class. Unlike AUXINActivity, initialize makes no connection check here; that check is made
 * only in the presenter.
 */
package com.obdetia.jlink2.ui.menu.auxin2;

import android.content.res.Configuration;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.MultiplePresenterImpl;
import com.obdetia.jlink2.ui.menu.mediaBottom.MediaBottomAct;

public class AUXIN2Activity extends MediaBottomAct<AUXIN2Contract.View, MultiplePresenterImpl<AUXIN2Contract.View>> implements AUXIN2Contract.View {

    /**
     * Assigned only in initPresenter, where it is also registered with multiplePresenter.
     */
    protected AUXIN2Presenter avinPresenter;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.iv_prev)
    ImageView ivPrev;

    @BindView(R.id.iv_next)
    ImageView ivNext;

    @Override
    protected int initViewResId() {
        return R.layout.activity_auxin2;
    }

    @Override
    protected MultiplePresenterImpl<AUXIN2Contract.View> initPresenter() {
        avinPresenter = new AUXIN2Presenter();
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

        // All three buttons are disabled, and play is also marked selected.
        ivPlay.setEnabled(false);
        ivNext.setEnabled(false);
        ivPrev.setEnabled(false);
        ivPlay.setSelected(true);

        // Only landscape and portrait are handled. Any other orientation keeps the images set in
        // the layout.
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
