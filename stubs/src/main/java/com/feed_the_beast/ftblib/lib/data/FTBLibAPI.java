// Replacement for FTBLib's API: a team table a run fills, and whether two players share a team.
package com.feed_the_beast.ftblib.lib.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FTBLibAPI {
    private static final Map<UUID, String> TEAMS = new HashMap<>();

    public static void setTeam(UUID player, String team) {
        TEAMS.put(player, team);
    }

    public static boolean arePlayersInSameTeam(UUID player1, UUID player2) {
        String team = TEAMS.get(player1);
        return team != null && team.equals(TEAMS.get(player2));
    }
}
