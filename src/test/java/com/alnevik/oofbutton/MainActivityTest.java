/*
 * Checks MainActivity end to end through AppFlow: the counter shown and stored, the sounds played,
 * sign-in and its errors, and the Play Games buttons. It also covers periodic leaderboard
 * submission, the banner request and redrawing after Settings. Each test starts its own screen
 * with startMain, except the banner test, which stops after create.
 */
package com.alnevik.oofbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.CommonStatusCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppFlow {

    private String counterText() {
        return ((TextView) main.findViewById(R.id.text_counter)).getText().toString();
    }

    private ShadowSoundPool sounds() throws Exception {
        // Reads the activity's private soundPool field by reflection; renaming that field makes
        // this throw NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(main));
    }

    @Test
    public void startShowsTheStoredCounter() {
        startMain(41);
        assertEquals("41", counterText());
    }

    @Test
    public void tapPlaysOofAndSavesOneMore() throws Exception {
        startMain(41);
        click(R.id.oof_button);
        assertEquals("42", counterText());
        assertEquals(42, stored());
        assertTrue(sounds().wasResourcePlayed(R.raw.oof));
    }

    @Test
    public void longPressAddsOneUnlocksWhenSignedInAndTheClickAfterAddsNothing() throws Exception {
        startMain(0);
        signIn();
        Button button = main.findViewById(R.id.oof_button);
        // The click that follows a long press must not count again, so the counter goes from 0
        // only to 1 and only the long sound plays.
        button.performLongClick();
        button.performClick();
        idle();
        assertEquals("1", counterText());
        assertEquals(1, stored());
        assertTrue(sounds().wasResourcePlayed(R.raw.longoof));
        assertFalse(sounds().wasResourcePlayed(R.raw.oof));
        assertTrue(unlocked(R.string.achievement_oooooooof));
    }

    @Test
    public void signedOutLeaderboardButtonStartsSignIn() {
        startMain(0);
        click(R.id.leaderboard_button);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", nextStarted().getAction());
    }

    @Test
    public void signedInButtonsOpenTheAppsLeaderboardAndTheAchievements() {
        startMain(0);
        signIn();
        assertTrue(main.g.isSignedIn());
        click(R.id.leaderboard_button);
        assertEquals(main.getString(R.string.id_leaderboard), nextStarted().getStringExtra("leaderboard_id"));
        click(R.id.achievements_button);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextStarted().getAction());
    }

    @Test
    public void failedSignInShowsItsError() {
        startMain(0);
        // The status extra makes the sign-in stub fail with that code, and the screen shows that
        // code's own message.
        signInResult(new Intent().putExtra("status", CommonStatusCodes.SIGN_IN_REQUIRED));
        assertEquals(main.getString(R.string.error_code4), dialogMessage());
        // Null result data makes the sign-in stub fail with CANCELED, which shows the generic
        // error message.
        signInResult(null);
        assertEquals(main.getString(R.string.error_base), dialogMessage());
        assertFalse(main.g.isSignedIn());
    }

    @Test
    public void whileSignedInTheCounterReachesTheLeaderboard() {
        startMain(3);
        signIn();
        // Signing in submits the stored 3 at once.
        assertEquals(3, leaderboardScore());
        click(R.id.oof_button);
        click(R.id.oof_button);
        // Two taps make 5; idling eight seconds of looper time lets the delayed submission run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(5, leaderboardScore());

        mainScreen.pause().stop().destroy();
        main.g.counter = 6;
        // After destroy, a new value and another eight seconds leave the score at 5, so submission
        // must stop with the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(5, leaderboardScore());
    }

    @Test
    public void bannerGetsAnAdRequest() {
        // Only create() runs: the stub AdView reports loading until a task it posts runs, so the
        // check must come before idling.
        main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(((AdView) main.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void returningFromSettingsRedrawsTheCounter() {
        startMain(9);
        Settings settings = openSettings();
        preference(settings, "reset").performClick();
        confirm();
        assertTrue(settings.isFinishing());
        // Settings answers RESULT_CANCELED with no data; the screen must still reread the counter,
        // which the reset took from 9 to 0.
        shadowOf(main).receiveResult(new Intent(main, Settings.class), Activity.RESULT_CANCELED, null);
        assertEquals("0", counterText());
    }
}
