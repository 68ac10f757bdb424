package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games, which can't be had here: leaderboards keep each board's best score
 * submitted, achievements the ones unlocked, and their screens are intents for the Play Games app.
 */
public final class Games {

    public static final class Leaderboards {
        public static final Map<String, Long> scores = new HashMap<String, Long>();

        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = scores.get(leaderboardId);
            // Here a higher score always wins, and the client is ignored, so no connected client
            // is needed.
            if (best == null || score > best) {
                scores.put(leaderboardId, score);
            }
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }
    }

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<String>();

        public static synchronized void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }
}
