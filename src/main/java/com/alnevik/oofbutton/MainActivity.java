/*
 * Runs the main screen. Each tap or long press plays a sound, bumps the counter held in Globals,
 * animates the score text and saves the counter at once. Play Games sign-in is tried with a
 * remembered account, then silently, then through the interactive screen. onConnected builds the
 * games clients that the achievement, leaderboard and popup calls use. The counter is submitted to
 * the leaderboard on connecting and by a self-reposting Runnable while signed in. Results from the
 * sign-in and settings screens return through onActivityResult, and a banner ad is requested at
 * the end of onCreate.
 */
package com.alnevik.oofbutton;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class MainActivity extends AppCompatActivity {
    /**
     * Application object shared with Settings. onCreate fills in its preferences handle before any
     * save can happen.
     */
    Globals g;

    /**
     * Built with the looper of the thread that constructs the activity, so submitScore runs there
     * too.
     */
    private Handler mHandler = new Handler();
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Null until onConnected runs, and reset to null by onDisconnected.
     */
    private AchievementsClient mAchievementsClient;
    private LeaderboardsClient mLeaderboardsClient;
    private EventsClient mEventsClient;
    private PlayersClient mPlayersClient;
    private GamesClient mGamesClient;
    private SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load, passed to play by the two listeners.
     */
    private int longsound;
    private int sound;
    private Button button;
    private TextView text_counter;
    /**
     * Set by a long press and cleared by the click that follows it.
     */
    boolean select;
    boolean sound_enable;
    private AdView mAdView;


    /**
     * Request code for the achievements and leaderboard screens. onActivityResult has no branch
     * for it, so their results are ignored.
     */
    private static final int RC_UNUSED = 5001;
    /**
     * onActivityResult matches this one and RC_SETTINGS to handle sign-in results and to refresh
     * the counter after Settings closes.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SETTINGS = 8001;

    /**
     * Name of the private preferences file that holds key_counter.
     */
    private static final String PREFS = "PREFS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        g = (Globals) getApplication();
        // Used for silent sign-in and asks for the games-lite scope on top of the default games
        // options. startSignInIntent builds its own client from the default options only.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Games.SCOPE_GAMES_LITE)
                        .build());

        // Must come before any g.save(), because Globals.save writes through this handle. Settings
        // also saves through it later.
        g.sharedPreferences = getBaseContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        button = findViewById(R.id.oof_button);
        text_counter = findViewById(R.id.text_counter);

        // Allows up to 10 sounds playing at once on the music stream. The last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        sound = soundPool.load(this, R.raw.oof, 1);
        longsound = soundPool.load(this, R.raw.longoof, 1);

        // Falls back to 0 when nothing has been saved yet, as on a first launch.
        g.counter = g.sharedPreferences.getInt("key_counter", 0);

        text_counter.setText(String.valueOf(g.counter));

        // Runs once now, then posts itself again every 8000 ms until onDestroy. Each run submits
        // only while signed in.
        submitScore.run();

        sound_enable = true;

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.button);
                button.startAnimation(animation);

                // A tap right after a long press only clears the long-press state
                if(select) {
                    select = !select;
                    return;
                }

                // The arguments are left and right volume 1.0, priority 0, loop 0 (play once) and
                // rate 1.0.
                soundPool.play(sound, 1.0f, 1.0f, 0, 0, 1.0f);

                add_score();

                // Saving on every tap keeps the stored value equal to the one on screen.
                g.save();
            }
        });

        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                soundPool.play(longsound, 1.0f, 1.0f, 0, 0, 1.0f);

                add_score();
                g.save();
                // Globals checks sign-in before using the client, so this does nothing while
                // signed out.
                g.unlockAchievement(getString(R.string.achievement_oooooooof), mAchievementsClient);

                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.long_oof);
                button.startAnimation(animation);

                select = true;
                // Returning false leaves the long press unconsumed, so releasing the finger also
                // fires onClick. select makes that click only clear itself instead of counting a
                // second time.
                return false;
            }
        });

        // Builds the games clients at once when an account is already remembered. Otherwise they
        // stay null.
        if (g.isSignedIn()) {
            onConnected(g.googleSignInAccount());
        } else {
            onDisconnected();
        }

        requestAds();

    }

    /**
     * Increments and shows the counter, then chains two animations: score_start plays first and
     * its end callback starts score_end. It does not save, so both callers follow it with
     * g.save().
     */
    public void add_score() {
        g.counter++;

        text_counter.setText(String.valueOf(g.counter));

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.score_start);
        text_counter.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation animation2 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.score_end);
                text_counter.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    /**
     * Reposts itself through mHandler, so the single call in onCreate keeps a loop going. Starting
     * at t=0, submissions are attempted at 0, 8, 16 s and so on.
     */
    private Runnable submitScore = new Runnable() {
        @Override
        public void run() {
            updateLeaderboard();
            // Re-run after 8 seconds
            mHandler.postDelayed(this,8000);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the callback first stops the loop from touching the activity after it is gone.
        // The SoundPool is released because nothing plays on this screen any more.
        mHandler.removeCallbacks(submitScore);
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Called from the layout (it takes a View). The result only triggers a counter refresh, since
     * Settings may reset or restore g.counter.
     */
    public void openSettings(View view) {
        Intent settings = new Intent(this, Settings.class);
        startActivityForResult(settings,RC_SETTINGS);
    }

    /**
     * When signed out this only starts sign-in. The leaderboard is not opened afterwards, so the
     * user taps again once connected.
     */
    public void leaderboard_request(View view) {
        if (g.isSignedIn()) {
            showLeaderboard();
        } else {
            signInSilently();
        }
    }

    /**
     * Rebuilds the clients from the current account before showing. showAchievements then rebuilds
     * them again.
     */
    public void achievements_request(View view) {
        if (g.isSignedIn()) {
            onConnected(g.googleSignInAccount());
            showAchievements();
        } else {
            signInSilently();
        }
    }

    /**
     * The result comes back to onActivityResult with RC_SIGN_IN.
     */
    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Tries in order: a remembered account, then silent sign-in, then the interactive screen when
     * silent sign-in fails.
     */
    private void signInSilently() {
        if (g.isSignedIn()){
            onConnected(g.googleSignInAccount());
            return;
        }
        // The listener is bound to this activity, so Play services drops it when the activity
        // stops.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onConnected(task.getResult());
                        } else {
                            startSignInIntent();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult(ApiException.class) rethrows the ApiException carried by a failed
                // task, so the catch below sees it directly.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {

                String message = apiException.getMessage();
                String res;

                // Matches the whole message text. Any other text, including a longer message with
                // the same code prefix, gets the generic error.
                switch(message) {
                    case "4: ":
                        res = getString(R.string.error_code4);
                        break;
                    case "14: ":
                        res = getString(R.string.error_code14) ;
                        break;
                    default:
                        res = getString(R.string.error_base);
                        break;
                }

                // A failed sign-in clears the clients so later calls see the disconnected state.
                onDisconnected();

                new AlertDialog.Builder(this)
                        .setMessage(res)
                        .setNeutralButton(R.string.b_ok, null)
                        .show();
            }
        }

        // Settings may have reset or restored the counter, so the value shown is reloaded from
        // Globals.
        if(requestCode == RC_SETTINGS) {
            text_counter.setText(String.valueOf(g.counter));
        }
    }

    /**
     * Creates each games client from the given account and is called whenever an account is known.
     * Games popups attach to R.id.view, and it ends by submitting the current counter.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
        mEventsClient = Games.getEventsClient(this, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(this, googleSignInAccount);
        mGamesClient = Games.getGamesClient(this, googleSignInAccount);



        mGamesClient.setViewForPopups(findViewById(R.id.view));

        updateLeaderboard();
    }

    /**
     * Nulls the achievements, leaderboards, players and games clients.
     */
    private void onDisconnected() {

        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;



        mGamesClient = null;
    }

    /**
     * Acts only when signed in. The intent is started under RC_UNUSED, and failures go to
     * handleException with the achievements message.
     */
    private void showAchievements() {
        if (g.isSignedIn()) {
            onConnected(g.googleSignInAccount());
            mAchievementsClient.getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            handleException(e, getString(R.string.error_achievements_exception));
                        }
                    });
        }
    }

    private void showLeaderboard() {
        if (g.isSignedIn()) {
            onConnected(g.googleSignInAccount());
            mLeaderboardsClient.getLeaderboardIntent(getString(R.string.id_leaderboard))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            handleException(e, getString(R.string.error_leaderboards_exception));
                        }
                    });
        }
    }

    /**
     * Builds a fresh leaderboards client from the last account instead of using the field, so it
     * does not depend on onConnected having run.
     */
    private void updateLeaderboard() {
        if (g.isSignedIn()) {

            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .submitScore(getString(R.string.id_leaderboard), g.counter);
        }
    }

    /**
     * Status stays 0 for exceptions that are not ApiException. For example, an ApiException with
     * code 7 gives status 7 in the message.
     */
    private void handleException(Exception e, String details) {
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        // The format string receives details, the status code and the exception, in that order.
        String message = getString(R.string.error_status_exception, details, status, e);

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The initialization callback is empty, and the banner request is made right away without
     * waiting for it.
     */
    private void requestAds() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


}
