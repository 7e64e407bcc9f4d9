/*
 * The home screen, which shows a grid of menu entries and an info button. As the passive view of
 * an MVP pair, it forwards item positions, info clicks, back presses, resume and orientation to
 * MainPresenter. The presenter calls back through setAdapter, setInfoImgResId, toActivity and
 * getGridView. initialize passes the orientation before attaching the item listener, and
 * onNewIntent repeats those steps after re-running the presenter's initialize.
 */
package com.obdetia.jlink2.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdetia.jlink2.R;
import com.obdetia.jlink2.baseic.MVPBaseActivity;
import com.obdetia.jlink2.utils.LogUtils;

public class MainActivity extends MVPBaseActivity<MainContract.View, MainPresenter>
        implements MainContract.View {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.infor_button)
    ImageView inforButton;

    /**
     * Only the tapped position reaches the presenter, so positions must line up with the adapter
     * the presenter installed through setAdapter.
     */
    AdapterView.OnItemClickListener item = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPresenter.requestMode(position);
        }
    };

    @Override
    protected String initTitle() {
        // Returning null gives this screen no title.
        return null;
    }

    @Override
    protected int initViewResId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    public void initialize() {
        // The orientation goes to the presenter as a Configuration constant such as
        // ORIENTATION_LANDSCAPE.
        mPresenter.orientation(getResources().getConfiguration().orientation);
        gridView.setOnItemClickListener(item);
        LogUtils.d("ZTstyle","MainActivity" + "-->initialize");
    }

    @Override
    public void toActivity(Class c) {
        toAct(c);
    }

    @Override
    public GridView getGridView() {
        return gridView;
    }

    @Override
    public void setInfoImgResId(int iconResId) {
        inforButton.setImageResource(iconResId);
    }

    @OnClick(R.id.infor_button)
    public void onInforButtonClicked() {
        mPresenter.onClickMore();
    }

    @Override
    public void onBackPressed() {
        // Order on back press: the default handling runs, then the presenter's exitApp, then
        // exit() from the base class.
        super.onBackPressed();
        mPresenter.exitApp();
        exit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // removeOthers runs before the presenter resumes with the current orientation.
        removeOthers();
        mPresenter.onResume(getResources().getConfiguration().orientation);
        LogUtils.d("ZTstyle","MainActivity" + "-->onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("MainPresenter" + "-->onDestroy()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("MainPresenter" + "-->onNewIntent");
        // A new intent re-runs the presenter's initialize, then repeats this activity's own
        // initialize steps, so the grid and listener are set up again.
        mPresenter.initialize();
        mPresenter.orientation(getResources().getConfiguration().orientation);
        gridView.setOnItemClickListener(item);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        LogUtils.d("MainPresenter" + "-->onRetainNonConfigurationInstance()");
        // Returning null means nothing is carried over through this legacy hook.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("MainPresenter" + "-->onConfigurationChanged");
        // This branch only logs the new orientation. Unlike initialize and onResume, it does not
        // pass the orientation to the presenter.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d("MainPresenter" + "-->横屏");
        } else {
            LogUtils.d("MainPresenter" + "-->竖屏");
        }
    }

    @Override
    public void setAdapter(MenuAdapter adapter) {
        gridView.setAdapter(adapter);
    }
}
