/*
 * Permanently bans a player on death when death-ban.enabled is set in the plugin config, unless
 * they hold the galvelio.bypass.ban permission.
 */
package com.galvelio.listeners;

import com.galvelio.GalveLioPlugin;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathBanListener implements Listener {

    private final GalveLioPlugin plugin;

    public DeathBanListener(GalveLioPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        FileConfiguration config = plugin.getConfig();
        // The feature is off unless the config turns it on.
        if (!config.getBoolean("death-ban.enabled", false)) {
            return;
        }

        Player player = event.getEntity();
        if (player.hasPermission("galvelio.bypass.ban")) {
            return;
        }

        String rawMessage = config.getString("death-ban.message", "&cYou died and have been banned. Wait for an administrator to unban you.");
        String message = ChatColor.translateAlternateColorCodes('&', rawMessage);
        // A null expiry makes the ban permanent, and true kicks the player at once with the
        // colored message.
        player.banPlayer(message, null, plugin.getName(), true);
    }
}
