package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for Paper's Scoreboard: its teams by name, in the order they were made. */
public class Scoreboard {
    final Map<String, Team> teams = new LinkedHashMap<>();

    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }

    /**
     * A null name gives null here; Paper rejects it with an exception.
     */
    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }
}
