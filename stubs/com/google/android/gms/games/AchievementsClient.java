package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play Games' achievements, whose service is not to be had here: the ids an
 * account unlocked are kept in the app's preferences and shown by the achievements screen's intent.
 */
public class AchievementsClient {

    private final SharedPreferences unlocked;
    private final String player;

    AchievementsClient(Activity activity, GoogleSignInAccount account) {
        unlocked = activity.getSharedPreferences("Games", Context.MODE_PRIVATE);
        player = account.getEmail();
    }

    /**
     * Stores ids locally per email; the real client reports to Play Games.
     */
    public void unlock(String id) {
        Set<String> ids = new HashSet<>(unlocked.getStringSet(player, new HashSet<>()));
        ids.add(id);
        unlocked.edit().putStringSet(player, ids).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<>(unlocked.getStringSet(player, new HashSet<>()))));
    }
}
