package com.zenvevia.bigball.base;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept in d for the classes that have none of their own: the
 * DAOs, the toasts and the permission checks.
 */
public class MyApplication extends Application {
    public static Context d;

    @Override
    public void onCreate() {
        super.onCreate();
        d = this;
    }
}
