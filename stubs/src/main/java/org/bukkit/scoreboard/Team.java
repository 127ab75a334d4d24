package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.ChatColor;

/** Stand-in for Paper's Team: entries, colour, friendly fire and see-invisibles; an entry is in one team at most. */
public class Team {
    private final Scoreboard board;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private ChatColor color = ChatColor.RESET;
    private boolean friendlyFire = true;
    private boolean seeFriendlyInvisibles = true;

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getEntries() {
        return new LinkedHashSet<>(entries);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    public void addEntry(String entry) {
        board.teams.values().forEach(team -> team.entries.remove(entry));
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }

    public ChatColor getColor() {
        return color;
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public boolean allowFriendlyFire() {
        return friendlyFire;
    }

    public void setAllowFriendlyFire(boolean enabled) {
        friendlyFire = enabled;
    }

    public boolean canSeeFriendlyInvisibles() {
        return seeFriendlyInvisibles;
    }

    public void setCanSeeFriendlyInvisibles(boolean enabled) {
        seeFriendlyInvisibles = enabled;
    }

    /**
     * After unregister this team still works and keeps its entries, whereas Paper throws
     * IllegalStateException on later calls.
     */
    public void unregister() {
        board.teams.remove(name);
    }
}
