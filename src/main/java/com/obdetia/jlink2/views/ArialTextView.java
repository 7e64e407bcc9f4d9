package com.obdetia.jlink2.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Every constructor loads ARIAL.TTF from the app assets, so the font applies whether the view is
 * created in code or from layout XML.
 */
public class ArialTextView extends AppCompatTextView {

    public ArialTextView(Context context) {
        super(context);
        setType(context);
    }

    public ArialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public ArialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context context) {
        Typeface type = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "ARIAL.TTF");
        setTypeface(type);
    }
}
