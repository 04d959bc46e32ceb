// Stand-in for Play Games, a game's server that is not rebuilt here.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Each leaderboard keeps the player's best (highest) submitted score, whatever the time span. */
public class LeaderboardsClient {
    private final SharedPreferences server;
    private final String player;

    LeaderboardsClient(Context context, String player) {
        this.server = context.getSharedPreferences("gms_games", Context.MODE_PRIVATE);
        this.player = player;
    }

    public void submitScore(String leaderboardId, long score) {
        String key = player + leaderboardId;
        server.edit().putLong(key, Math.max(score, server.getLong(key, Long.MIN_VALUE))).apply();
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboard_id", leaderboardId));
    }

    /**
     * Ignores timeSpan and collection and answers at once; real Play Games keeps daily, weekly and
     * all-time scores and answers after a server call.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(
            String leaderboardId, int timeSpan, int collection) {
        String key = player + leaderboardId;
        return Tasks.forResult(new AnnotatedData<>(
                server.contains(key) ? new LeaderboardScore(server.getLong(key, 0)) : null));
    }
}
