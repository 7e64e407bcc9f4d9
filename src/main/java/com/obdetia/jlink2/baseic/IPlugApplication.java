package com.obdetia.jlink2.baseic;

import android.app.Application;
import android.content.Context;

/**
 * The application. Parsers and presenters that hold no activity reach the context through it.
 */
public class IPlugApplication extends Application {

    private static IPlugApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
