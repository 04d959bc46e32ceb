/*
 * Runs the settings screen. It attaches a SettingsFragment whose preference clicks call the public
 * p-methods here, and it shows an interstitial ad once that loads. The actions reset the shared
 * counter, restore it from the player's leaderboard score, set the app's oof sound as the default
 * notification sound, or show a rewarded ad that unlocks an achievement. Counter changes go
 * through Globals and its save. Finishing returns to MainActivity, whose RC_SETTINGS branch shows
 * the counter again.
 */
package com.alnevik.oofbutton;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class Settings extends AppCompatActivity {

    /**
     * Application object. g.save() relies on MainActivity having set its preferences handle.
     */
    Globals g;
    /**
     * Both clients are built from the signed-in account just before each use rather than once in
     * onCreate.
     */
    AchievementsClient mAchievementsClient;
    LeaderboardsClient mLeaderboardsClient;
    private InterstitialAd mInterstitialAd;
    private RewardedAd rewardedAd;
    private ConstraintLayout loading;
    String exStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    String path = exStoragePath + "/media/alarms/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        // Needs a theme with an action bar, because getSupportActionBar() returns null otherwise.
        actionBar.setDisplayHomeAsUpEnabled(true);

        loading = findViewById(R.id.loading);

        SettingsFragment settingsFragment = new SettingsFragment();
        // The fragment's click listeners call back through this field. It is set before the
        // commit, and the commit runs later, so it is ready when the preferences are created.
        settingsFragment.settingsActivity = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, settingsFragment).commit();

        g = (Globals) getApplication();
        ShowInterstitial();
    }

    /**
     * The ad is shown from onAdLoaded, so it appears as soon as loading ends. When loading fails,
     * nothing is shown.
     */
    private void ShowInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                mInterstitialAd.show();
            }
        });

    }

    /**
     * Shows the loading overlay until the rewarded ad opens or fails to load, then displays the
     * ad once it has loaded.
     */
    public void pLoadRewarded() {
        loading.setVisibility(View.VISIBLE);
        // A new RewardedAd is built on each call, so every click loads its own ad.
        rewardedAd = new RewardedAd(this, getString(R.string.ad_rewarded));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                ShowRewarded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Hides the overlay and shows the generic error. The error code is not shown.
                loading.setVisibility(View.INVISIBLE);
                new AlertDialog.Builder(Settings.this)
                        .setNeutralButton(R.string.b_ok,null)
                        .setMessage(getString(R.string.error_base))
                        .show();
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Shows the ad loaded by pLoadRewarded and is called only from its load callback.
     */
    private void ShowRewarded() {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            // Per-show flag, set in onUserEarnedReward and read on close, so closing before the
            // reward gives nothing.
            boolean earnedReward = false;
            @Override
            public void onRewardedAdOpened() {
                loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRewardedAdClosed() {
                // The reward needs both a fully watched ad and a signed-in account. load(true)
                // forces a reload, so the state check below sees fresh data.
                if(earnedReward){
                    if (g.isSignedIn()) {
                        mAchievementsClient = Games.getAchievementsClient(Settings.this, g.googleSignInAccount());
                        mAchievementsClient.load(true).addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                            @Override
                            public void onSuccess(AnnotatedData<AchievementBuffer> achievementBufferAnnotatedData) {
                                for (Achievement achievement : achievementBufferAnnotatedData.get()) {
                                    // Unlocks only an achievement that is still locked or hidden,
                                    // then closes the screen.
                                    if (achievement.getAchievementId().equals(getString(R.string.achievement_stonks)) && achievement.getState() != Achievement.STATE_UNLOCKED) {
                                        g.unlockAchievement(getString(R.string.achievement_stonks), mAchievementsClient);
                                        finish();
                                    }
                                }
                                // The buffer is released only after the loop has read every entry.
                                achievementBufferAnnotatedData.get().release();
                            }
                        });
                    }
                }
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                earnedReward = true;
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
            }
        };
        rewardedAd.show(this, adCallback);
    }
    /**
     * On API 23 and up, changing the default ringtone needs the user-granted write-settings
     * permission. Without it, the dialog can open the system screen, and the sound is set only
     * when the preference is tapped again. Earlier versions set it directly.
     */
    public void pNotificationSound() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.provider.Settings.System.canWrite(this)) {
                SetNotificationSound();
            } else {
                new AlertDialog.Builder(this)
                        .setNeutralButton(R.string.b_cancel, null)
                        .setPositiveButton(R.string.alert_modify_system_settings, (dialog, i) -> {
                            Intent settings = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            startActivity(settings);
                        })
                        .setMessage(getString(R.string.alert_system_settings))
                        .show();
            }
        } else {
            SetNotificationSound();
        }
    }

    private void SetNotificationSound() {
        Uri ringtoneUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.oof);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);

        new AlertDialog.Builder(this)
                .setNeutralButton(R.string.b_ok,null)
                .setMessage(getString(R.string.alert_notificationsound_success))
                .show();
    }

    /**
     * On confirmation, the counter becomes 0 and is saved before the screen finishes, and the
     * achievement is unlocked only when signed in. MainActivity then shows 0.
     */
    public void pReset() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.p_erase))
                .setNeutralButton(R.string.b_cancel, null)
                .setPositiveButton(getString(R.string.b_ok) + " !", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        g.counter = 0;
                        g.save();
                        if (g.isSignedIn()) {
                            mAchievementsClient = Games.getAchievementsClient(Settings.this, g.googleSignInAccount());
                            g.unlockAchievement(getString(R.string.achievement_iUsedTheOofsToDestroyTheOofs), mAchievementsClient);
                        }
                        finish();
                    }
                })
                .show();
    }

    /**
     * Needs a signed-in account because the score comes from the leaderboard. It asks first, since
     * the local counter will be replaced.
     */
    public void pRestore() {
        if(!g.isSignedIn()){
            new AlertDialog.Builder(this)
                    .setNeutralButton(R.string.b_ok,null)
                    .setMessage(getString(R.string.error_notConnectedError))
                    .show();
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.alert_scoreReplacement))
                .setNeutralButton(R.string.b_cancel, null)
                .setPositiveButton(getString(R.string.b_ok) + " !", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        mLeaderboardsClient = Games.getLeaderboardsClient(Settings.this,g.googleSignInAccount());
                        loadScore();

                    }
                })
                .show();
    }

    /**
     * Needs mLeaderboardsClient, which pRestore sets. On success the activity finishes first, then
     * the counter is overwritten and saved. Null data only shows a toast and leaves the counter as
     * it was.
     */
    private void loadScore() {
        // Reads the player's all-time public score.
        mLeaderboardsClient.loadCurrentPlayerLeaderboardScore(getString(R.string.id_leaderboard),LeaderboardVariant.TIME_SPAN_ALL_TIME,LeaderboardVariant.COLLECTION_PUBLIC).addOnSuccessListener(this, new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
            @Override
            public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                Settings.this.finish();
                if (leaderboardScoreAnnotatedData == null) {
                    Toast.makeText(Settings.this, "no data...", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (leaderboardScoreAnnotatedData.get() == null){
                    Toast.makeText(Settings.this, "no data at .get()", Toast.LENGTH_SHORT).show();
                    return;
                }
                long score = leaderboardScoreAnnotatedData.get().getRawScore();
                // Narrowed to int to fit the counter, so a raw score of 1234 makes g.counter 1234.
                // A value above Integer.MAX_VALUE would wrap.
                g.counter = (int) score;
                g.save();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure, the counter stays as it was and the screen stays open.
                Toast.makeText(Settings.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
