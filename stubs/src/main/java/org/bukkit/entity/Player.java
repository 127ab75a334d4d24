package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for Paper's Player: an online player; what it gets is printed after "[NAME] ". */
public class Player extends HumanEntity implements OfflinePlayer, CommandSender, ProjectileSource {
    private final Server server;
    private final String name;
    private final boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openInventory;

    public Player(Server server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The UUID comes from the name alone, so equal names give equal UUIDs.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    /**
     * This ignores the permission name and answers isOp, whereas Paper resolves each permission,
     * including ones granted to non-ops by default.
     */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        playSound(location, sound, SoundCategory.MASTER, volume, pitch);
    }

    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        server.print("[" + name + "] sound " + sound + " " + category + " " + volume + " " + pitch + " at " + location);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print("[" + name + "] open " + inventory.getTitle() + " (" + inventory.getSize() + ")");
    }

    public void closeInventory() {
        openInventory = null;
        server.print("[" + name + "] closed");
    }

    /** Stand-in: the inventory this player has open above their own, or null. */
    public Inventory getTopInventory() {
        return openInventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        server.print("[" + name + "] game mode " + mode);
    }

    public void kickPlayer(String message) {
        server.print("[" + name + "] kicked: " + message);
        server.quit(this);
    }

    /**
     * expires and source are ignored here; Paper records both on the ban.
     */
    public void banPlayer(String reason, Date expires, String source, boolean kickPlayer) {
        server.ban(name, reason);
        if (kickPlayer) {
            kickPlayer(reason);
        }
    }
}
