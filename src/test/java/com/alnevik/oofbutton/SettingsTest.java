/*
 * Tests the Settings screen that AppFlow opens from the main screen: its layout, and the reset and
 * restore of the counter. It also covers setting the oof as the notification sound behind the
 * write-settings grant, and the rewarded ad with and without a network. Achievement and restore
 * checks sign in first, since they read Play Games state for the signed-in account.
 */
package com.alnevik.oofbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Process;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppFlow {

    /** The write-settings grant that the system's screen gives or takes. */
    private void grantWriteSettings(int mode) {
        // Sets the WRITE_SETTINGS app-op for this app's uid and package; MODE_ERRORED stands for a
        // refused grant and MODE_ALLOWED for a given one.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void openingShowsThePreferencesWithUpArrowVersionAndInterstitial() {
        startMain(0);
        Settings settings = openSettings();
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The group holding reset has five entries; adding or removing one changes this count.
        assertEquals(5, preference(settings, "reset").getParent().getPreferenceCount());
        assertEquals("2.1.0", preference(settings, "version").getSummary());
        // The stub interstitial starts its ad intent once it has loaded; openSettings already
        // consumed the Settings intent, so this is the next one.
        assertEquals(settings.getString(R.string.ad_interstitial), nextStarted().getStringExtra("ad_unit_id"));
    }

    @Test
    public void resetAsksThenZeroesSavesUnlocksAndCloses() {
        startMain(7);
        signIn();
        Settings settings = openSettings();
        preference(settings, "reset").performClick();
        assertEquals(settings.getString(R.string.p_erase), dialogMessage());
        // Nothing is erased until the dialog's positive button is pressed.
        assertEquals(7, stored());
        confirm();
        assertEquals(0, main.g.counter);
        assertEquals(0, stored());
        assertTrue(unlocked(R.string.achievement_iUsedTheOofsToDestroyTheOofs));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void notificationSoundNeedsTheGrantThenSetsTheOof() {
        startMain(0);
        Settings settings = openSettings();
        // Without the grant, the preference only explains and, on confirm, sends the user to the
        // system's write-settings screen.
        grantWriteSettings(AppOpsManager.MODE_ERRORED);
        preference(settings, "notification_sound").performClick();
        assertEquals(settings.getString(R.string.alert_system_settings), dialogMessage());
        confirm();
        assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());

        grantWriteSettings(AppOpsManager.MODE_ALLOWED);
        preference(settings, "notification_sound").performClick();
        // With the grant, the default notification sound becomes the app's oof raw resource.
        assertEquals(Uri.parse("android.resource://com.alnevik.oofbutton/" + R.raw.oof),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(settings.getString(R.string.alert_notificationsound_success), dialogMessage());
    }

    @Test
    public void restoreNeedsSignInThenBringsBackTheBestScore() {
        startMain(5);
        preference(openSettings(), "restore").performClick();
        // Signed out, restore stops at an error dialog.
        assertEquals(app.getString(R.string.error_notConnectedError), dialogMessage());

        signIn();
        preference(openSettings(), "reset").performClick();
        // The stub leaderboard keeps the highest score, so the 5 submitted at sign-in survives
        // this reset and restore brings it back.
        confirm();
        Settings settings = openSettings();
        preference(settings, "restore").performClick();
        confirm();
        assertTrue(settings.isFinishing());
        assertEquals(5, main.g.counter);
        assertEquals(5, stored());
    }

    @Test
    public void watchingAnAdUnlocksStonksAndCloses() {
        startMain(0);
        signIn();
        Settings settings = openSettings();
        preference(settings, "watch_ad").performClick();
        View loading = settings.findViewById(R.id.loading);
        // The spinner shows while the rewarded ad loads; idle runs the stub's posted load, and its
        // show plays the ad to the end.
        assertEquals(View.VISIBLE, loading.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertTrue(unlocked(R.string.achievement_stonks));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void watchingAnAdWithoutNetworkShowsTheError() {
        startMain(0);
        Settings settings = openSettings();
        // No active network makes the stub rewarded ad fail to load with a network error.
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        preference(settings, "watch_ad").performClick();
        idle();
        assertEquals(settings.getString(R.string.error_base), dialogMessage());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.loading).getVisibility());
        assertFalse(settings.isFinishing());
    }
}
