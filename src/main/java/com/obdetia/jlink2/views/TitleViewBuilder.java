/*
 * Wraps a title bar found by the id rootView, either in an activity or inside a given view, and
 * configures it through chained setters. The constructors look up the title text, the left and
 * right icons, and the containers that take clicks. Every setter checks its view for null and
 * returns this, so a layout without the bar makes each call do nothing. Set an icon before its
 * listener, because a listener is only attached while its icon is visible.
 */
package com.obdetia.jlink2.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.obdetia.jlink2.R;

public class TitleViewBuilder {

    private View rootView;
    private ArialTextView tvTitle;

    public View getRootView() {
        return rootView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    /**
     * ivRight is looked up by the id iv_setting. Click listeners go on llLeft and llRight rather
     * than on the images.
     */
    private ImageView ivLeft, ivRight;
    private LinearLayout llLeft, llRight;

    public TitleViewBuilder(Activity activity) {
        this.rootView = activity.findViewById(R.id.rootView);

        // With no rootView in the layout, every field stays null and each setter does nothing.
        if (rootView == null)
            return;

        tvTitle = rootView.findViewById(R.id.tv_title);

        ivLeft = rootView.findViewById(R.id.iv_left);
        ivRight = rootView.findViewById(R.id.iv_setting);

        llLeft = rootView.findViewById(R.id.ll_left);
        llRight = rootView.findViewById(R.id.ll_right);
    }

    public TitleViewBuilder(View rootView) {
        // The search includes the given view itself, so a view that already carries the id
        // rootView is used directly.
        this.rootView = rootView.findViewById(R.id.rootView);

        if (this.rootView == null) return;

        tvTitle = this.rootView.findViewById(R.id.tv_title);

        ivLeft = this.rootView.findViewById(R.id.iv_left);
        ivRight = this.rootView.findViewById(R.id.iv_setting);

        llLeft = this.rootView.findViewById(R.id.ll_left);
        llRight = this.rootView.findViewById(R.id.ll_right);
    }

    public TitleViewBuilder setTitleBgRes(@DrawableRes int resId) {

        if (rootView != null) {
            rootView.setBackgroundResource(resId);
        }

        return this;
    }


    public TitleViewBuilder setTitleText(String title) {

        if (tvTitle != null) {
            // A null or empty title hides the text view, so a "" title collapses it with
            // View.GONE.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(title);
        }

        return this;
    }

    public TitleViewBuilder setTitleTextColor(Context applicationContext, int colorId) {

        if (tvTitle != null) {
            // colorId must be a color resource id, which is resolved here, not a packed color
            // value.
            tvTitle.setTextColor(applicationContext.getResources().getColor(colorId));
        }

        return this;
    }


    public TitleViewBuilder setLeftImage(int resId) {

        if (ivLeft != null) {
            // An id of 0 or below hides the icon; a positive id shows it.
            ivLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
            ivLeft.setImageResource(resId);
        }

        return this;
    }

    public TitleViewBuilder setLeftOnClickListener(View.OnClickListener listener) {

        // When the icon is hidden, the listener is dropped and any earlier listener on llLeft
        // stays in place.
        if (ivLeft != null && ivLeft.getVisibility() == View.VISIBLE) {
            llLeft.setOnClickListener(listener);
        }

        return this;
    }


    public TitleViewBuilder setRightImage(int resId) {

        if (ivRight != null) {
            ivRight.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
            ivRight.setImageResource(resId);
        }

        return this;
    }

    public TitleViewBuilder setRightImageVisibility(int visible) {

        if (ivRight != null) {
            // Takes View.VISIBLE, INVISIBLE or GONE and leaves the image unchanged; hiding the
            // icon first stops later listener calls from attaching.
            ivRight.setVisibility(visible);
        }

        return this;
    }


    public TitleViewBuilder setRightOnClickListener(View.OnClickListener listener) {

        // As on the left side, the listener goes on llRight only while ivRight is visible.
        if (ivRight != null && ivRight.getVisibility() == View.VISIBLE) {
            llRight.setOnClickListener(listener);
        }

        return this;
    }

    public View build() {
        // Returns the same view as getRootView, which is null when no title bar was found.
        return rootView;
    }
}
