/*
 * Reads the config on every respawn instead of caching it, so a toggle saved by the settings menu
 * applies from the next respawn. A missing key counts as ON, and the respawn location is left
 * alone.
 */
package com.galvelio.listeners;

import com.galvelio.GalveLioPlugin;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/** Puts a player who respawns in spectator mode while enable-death-spectator is ON. */
public class DeathSpectatorListener implements Listener {

    private final GalveLioPlugin plugin;

    public DeathSpectatorListener(GalveLioPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        if (plugin.getConfig().getBoolean("enable-death-spectator", true)) {
            event.getPlayer().setGameMode(GameMode.SPECTATOR);
        }
    }
}
