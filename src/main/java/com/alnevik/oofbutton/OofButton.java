/*
 * Keeps the app-wide counter, preferences and helper; onCreate must open the private "PREFS" store
 * before setCounter saves the counter under "key_counter".
 */
package com.alnevik.oofbutton;

import startup.Initializer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import helper.OofHelper;

/**
 * {@link Application} class, which acts as a singleton for accessing application scope objects
 */
public class OofButton extends Application {

    public long counter;

    public SharedPreferences prefs;

    public OofHelper helper;

    public final long getCounter() {
        if (counter > 999999999999L) {
            counter = 999999999999L;
        }

        return counter;
    }

    public final void setCounter(long counter) {
        // Capped at 999999999999, so setting 1000000000000 stores 999999999999.
        this.counter = Math.min(counter, 999999999999L);

        prefs.edit()
            .putLong("key_counter", this.counter)
            .apply();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        prefs = getBaseContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        OofHelper h = new OofHelper();
        Initializer.init(this);
        // Assigned after Initializer.init, so helper is still null during that call.
        helper = h;
    }
}
