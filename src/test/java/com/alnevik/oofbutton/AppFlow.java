/*
 * Drives the app through Robolectric as a user would: startMain seeds the stored counter and
 * starts MainActivity, and the other helpers act on that activity. They flush the main looper so
 * that posted work has run before a test asserts. Call startMain before any helper that uses main,
 * and sign in before calling unlocked or leaderboardScore.
 */
package com.alnevik.oofbutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.Preference;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app as a user does: starts the main screen, taps, signs in, answers dialogs. */
abstract class AppFlow {
    final Context app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> mainScreen;
    MainActivity main;

    void startMain(int storedCounter) {
        // Uses the same file and key the app reads, as startShowsTheStoredCounter checks; commit
        // writes synchronously, so the value is in place before setup creates the activity.
        app.getSharedPreferences("PREFS", 0).edit().putInt("key_counter", storedCounter).commit();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
    }

    static void idle() {
        // Runs only the tasks that are already due; delayed tasks need idleFor with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    Intent nextStarted() {
        // Removes the intent it returns, so each started activity is seen once; gives null when
        // none is pending.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the leaderboard button while signed out and answers the sign-in screen with result. */
    void signInResult(Intent result) {
        click(R.id.leaderboard_button);
        // Only valid while signed out: the tap must start the sign-in screen, and that intent is
        // then answered with the given result data.
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, result);
        idle();
    }

    void signIn() {
        signInResult(new Intent().putExtra("account", "player@example.com"));
    }

    Settings openSettings() {
        click(R.id.settings_button);
        // Builds Settings from the intent the main screen started, so it gets that intent's
        // extras; nextStarted consumes it.
        return Robolectric.buildActivity(Settings.class, nextStarted()).setup().get();
    }

    static Preference preference(Settings settings, String key) {
        return ((SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container)).findPreference(key);
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    int stored() {
        // The default of -1 tells an unwritten counter apart from a stored 0.
        return app.getSharedPreferences("PREFS", 0).getInt("key_counter", -1);
    }

    boolean unlocked(int achievement) {
        String id = app.getString(achievement);
        for (Achievement a : Games.getAchievementsClient(app, GoogleSignIn.getLastSignedInAccount(app))
                .load(true).getResult().get()) {
            if (a.getAchievementId().equals(id)) {
                return a.getState() == Achievement.STATE_UNLOCKED;
            }
        }
        throw new AssertionError("no achievement " + id);
    }

    long leaderboardScore() {
        // 2 and 0 are the all-time time span and the public collection, as LeaderboardVariant
        // defines them.
        return Games.getLeaderboardsClient(app, GoogleSignIn.getLastSignedInAccount(app))
                .loadCurrentPlayerLeaderboardScore(app.getString(R.string.id_leaderboard), 2, 0)
                .getResult().get().getRawScore();
    }
}
