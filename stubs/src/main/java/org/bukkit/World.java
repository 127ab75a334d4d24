package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

/** Stand-in for Paper's World: a name, and the online players standing in it. */
public class World {
    private final String name;
    private final Server server;

    public World(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public List<Player> getPlayers() {
        return server.getOnlinePlayers().stream().map(Player.class::cast)
            .filter(p -> p.getLocation().getWorld() == this).toList();
    }
}
