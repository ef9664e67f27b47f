/*
 * Stand-in for LitePal's LitePalApplication, which no registry here serves: named in the manifest,
 * it hands the application's context to LitePal.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
