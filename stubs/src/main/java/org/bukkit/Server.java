package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Stand-in for Paper's Server: the online players, worlds, bans, scoreboard, scheduler and event
 * dispatch of one running server, printing what each player gets.
 */
public class Server {
    private final File folder;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, String> bans = new HashMap<>();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    public int broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        return players.size();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = players.get(name);
        return online != null ? online : () -> name;
    }

    public World getWorld(String name) {
        // An unknown name creates a world here, unlike Bukkit, which returns null.
        return worlds.computeIfAbsent(name, n -> new World(n, this));
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Stand-in: prints one line of what the server shows. */
    public void print(String line) {
        out.println(line);
    }

    /** Stand-in: NAME joins at 0 64 0 in world "world", unless that name is banned. */
    public void join(String name, boolean op) {
        if (bans.containsKey(name)) {
            print("[" + name + "] refused: " + bans.get(name));
            return;
        }
        players.put(name, new Player(this, name, op, new Location(getWorld("world"), 0, 64, 0)));
    }

    /** Stand-in: fires PlayerQuitEvent, then the player is gone. */
    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    /** Stand-in: records a ban; the name cannot join again. */
    public void ban(String name, String reason) {
        bans.put(name, reason);
    }
}
