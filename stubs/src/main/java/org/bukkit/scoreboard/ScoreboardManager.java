package org.bukkit.scoreboard;

/** Stand-in for Paper's ScoreboardManager: the server's one main scoreboard. */
public class ScoreboardManager {
    private final Scoreboard main = new Scoreboard();

    public Scoreboard getMainScoreboard() {
        return main;
    }
}
