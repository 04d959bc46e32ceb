// Stand-in for Play Games, a game's server that is not rebuilt here.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

/**
 * The clients share the SharedPreferences file "gms_games", which stands for the server: keys
 * are the account's name, then "/achievement/" or "/leaderboard/", then the id.
 */
public final class Games {
    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(context, account.getEmail() + "/achievement/");
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(context, account.getEmail() + "/leaderboard/");
    }

    public static EventsClient getEventsClient(Context context, GoogleSignInAccount account) {
        return new EventsClient();
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }
}
