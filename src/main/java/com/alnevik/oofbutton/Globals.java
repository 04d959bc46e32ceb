/*
 * Keeps the tap counter and a preferences handle at application scope, so MainActivity and
 * Settings share them. save writes the counter under key_counter and needs sharedPreferences set
 * first, which MainActivity.onCreate does.
 */
package com.alnevik.oofbutton;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;

public class Globals extends Application {

    public int counter;
    SharedPreferences sharedPreferences;

    public void save() {
        sharedPreferences.edit().putInt("key_counter", counter).apply();
    }

    /**
     * Does nothing while no Google account is remembered. The client is only touched when one is.
     */
    public void unlockAchievement(String IDachievement, AchievementsClient mAchievementsClient) {
        if (isSignedIn()) { mAchievementsClient.unlock(IDachievement); }
    }

    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    public GoogleSignInAccount googleSignInAccount() { return GoogleSignIn.getLastSignedInAccount(this); }

}
