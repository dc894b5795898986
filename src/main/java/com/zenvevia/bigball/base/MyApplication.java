package com.zenvevia.bigball.base;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept in context for the classes that have none of their own:
 * the DAOs, the toasts and the permission checks.
 */
public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
