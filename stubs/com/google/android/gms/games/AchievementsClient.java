// Stand-in for Play Games, a game's server that is not rebuilt here.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The game's achievements are the app's strings named achievement_*; each starts revealed. */
public class AchievementsClient {
    private final Context context;
    private final SharedPreferences server;
    private final String player;

    AchievementsClient(Context context, String player) {
        this.context = context;
        this.server = context.getSharedPreferences("gms_games", Context.MODE_PRIVATE);
        this.player = player;
    }

    public void unlock(String id) {
        server.edit().putInt(player + id, Achievement.STATE_UNLOCKED).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    /**
     * Answers from local strings and SharedPreferences with an already completed task; the real
     * Play Games client loads from the server, and its task completes later.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        List<Achievement> achievements = new ArrayList<>();
        try {
            for (Field field : Class.forName(context.getPackageName() + ".R$string").getFields()) {
                if (field.getName().startsWith("achievement_")) {
                    String id = context.getString(field.getInt(null));
                    achievements.add(new Achievement(id, server.getInt(player + id, Achievement.STATE_REVEALED)));
                }
            }
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(achievements)));
    }
}
