// Stand-in for Play Games, a game's server that is not rebuilt here. It shows no popups.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    public Task<Void> setViewForPopups(View view) {
        return Tasks.forResult(null);
    }
}
