package com.obdetia.jlink2.baseic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdetia.jlink2.views.TitleViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: sets the layout, binds its views, sets the title bar, then calls
 * initialize(). It also keeps the live screens so that one can close the others or all of them.
 */
public abstract class BasicActivity extends Activity {

    private static final List<Activity> activities = new ArrayList<>();

    private Unbinder unbinder;

    protected abstract int initViewResId();

    /**
     * Null or empty hides the title text.
     */
    protected abstract String initTitle();

    protected abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        setContentView(initViewResId());
        unbinder = ButterKnife.bind(this);
        new TitleViewBuilder(this).setTitleText(initTitle());
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
        unbinder.unbind();
    }

    /**
     * Finishes every other live screen.
     */
    public void removeOthers() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != this) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live screen, this one included.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void toAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
