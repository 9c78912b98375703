/*
 * Sets up the process-wide singleton and its third-party services when the app starts, and gives
 * the rest of the app static access to that instance and its private preferences store. onCreate
 * records the instance first, so getInstance and getSharedPreferences return null until the
 * Application has been created. It then initializes Facebook, Flurry, Fresco, Realm and the
 * ViewPump font interceptor, in that order. Helper methods wipe app data from disk, switch the
 * locale, and hand out managers, falling back to a shared or new instance when the matching field
 * is null.
 */
package com.zenlera.fayr.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenlera.fayr.R;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.utils.Localize;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class FayrApplication extends Application {

    /**
     * Set in onCreate and null before then, which is why both static accessors are marked
     * Nullable.
     */
    private static FayrApplication instance;

    @Nullable
    public static FayrApplication getInstance()
    {
        return instance;
    }

    @Nullable
    public static SharedPreferences getSharedPreferences()
    {
        FayrApplication app = FayrApplication.getInstance();
        if (app == null) return null;
        // Every caller reads the same private preferences file, which is where the blog presenter
        // finds its cached article list.
        return app.getBaseContext().getSharedPreferences("FayrSharedConfigurations", Context.MODE_PRIVATE);
    }

    // Deletes the file, or recursively the contents of a directory (the directory itself is kept)
    public static boolean deleteFile(File dir) {
        boolean success = true;
        if (dir != null) {
            // Directories recurse into each child and plain files are deleted directly; the result
            // is true only if every deletion below succeeded.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success2 = deleteFile(new File(dir, children[i]));
                    // Once any child fails, success stays false for the rest of the loop, but the
                    // remaining children are still attempted.
                    if (success && success2)
                        success = true;
                    else
                        success = false;
                }
            }
            else{
                success = dir.delete();
            }
        }
        return success;
    }

    APIManager api;
    DataBaseManager db;
    ToRealmObejcts toRealmObejcts;
    SessionHelper sessionHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup, so getInstance returns this object from here on.
        instance = this;
        // Initialize the SDK before executing any other operations
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);


        // Flurry logs verbosely, reports uncaught exceptions, and counts a return within 10
        // milliseconds as the same session; the session-start listener does nothing.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withLogLevel(Log.VERBOSE)
                .withContinueSessionMillis(10)
                .withListener(new FlurryAgentListener() {
                    @Override
                    public void onSessionStarted() {
                    }
                })
                .build(this, "YOUR_FLURRY_API_KEY");
        
        
        Fresco.initialize(this);

        Realm.init(this);
        // On a schema change that would need a migration, the local Realm file is deleted and
        // recreated, so locally stored data is lost.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(1L)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);



        // Every inflated text view gets Rubik Regular unless its fontPath attribute names another
        // font.
        CalligraphyConfig calligraphyConfig =
                new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Rubik-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();

        ViewPump viewPump =
                ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(calligraphyConfig))
                .build();
        ViewPump.init(viewPump);
    }



    public void clearApplicationData() {
        File cacheDirectory = getCacheDir();
        // The parent of the cache directory is the app's data directory; every entry except lib is
        // passed to deleteFile, so top-level files go and top-level folders are emptied but kept.
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteFile(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    /*
    * Configuration manager
    *
    * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public void localizeApp(String value)
    {
        // A fresh Localize bound to this context is created on each call.
        Localize localizer = new Localize(this);
        localizer.localize(value);
    }



    public APIManager getApi()
    {
        // When the field is null, the shared APIManager instance is returned without being stored
        // in the field.
        if(api == null)
            return APIManager.getInstance();
        return api;
    }

    public DataBaseManager getRDB()
    {
        // When the field is null, a new DataBaseManager is built on every call, so separate
        // callers get separate objects.
        if(db == null)
            return new DataBaseManager();
        return db;
    }

    public ToRealmObejcts toRealmObejcts()
    {
        // Same fallback as getRDB: a new converter on every call while the field is null.
        if(toRealmObejcts == null)
            return new ToRealmObejcts();
        return toRealmObejcts;
    }

    public SessionHelper getSessionHelper()
    {
        // When the field is null, the shared SessionHelper instance is returned without being
        // stored.
        if(sessionHelper == null)
            return SessionHelper.getInstance();
        return sessionHelper;
    }
}
