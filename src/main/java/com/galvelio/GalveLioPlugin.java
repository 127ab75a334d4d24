/*
 * Entry point the server enables: it writes the bundled config file if none exists, builds one
 * settings menu and one team menu, and registers them with five listeners for events. Both
 * commands are handled here, and every listener reads the shared config through this plugin.
 */
package com.galvelio;

import com.galvelio.gui.SettingsMenu;
import com.galvelio.gui.team.TeamMenu;
import com.galvelio.listeners.DeathBanListener;
import com.galvelio.listeners.DeathSoundListener;
import com.galvelio.listeners.DeathSpectatorListener;
import com.galvelio.listeners.FreezeListener;
import com.galvelio.listeners.PvpListener;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * GalveLio's main class: saves the default config, builds the settings and team menus,
 * registers every listener, and opens the menus for /settings and /team.
 */
public class GalveLioPlugin extends JavaPlugin {

    private SettingsMenu settingsMenu;
    private TeamMenu teamMenu;

    @Override
    public void onEnable() {
        // Must run before anything reads the config, so listeners and menus find the default keys
        // on a first start.
        saveDefaultConfig();
        settingsMenu = new SettingsMenu(this);
        teamMenu = new TeamMenu(this);

        for (Listener listener : List.of(settingsMenu, teamMenu,
                new DeathBanListener(this), new DeathSoundListener(this), new DeathSpectatorListener(this),
                new FreezeListener(this), new PvpListener(this))) {
            getServer().getPluginManager().registerEvents(listener, this);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders such as the console are refused, because both menus open an inventory
        // for a Player.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }
        if (command.getName().equalsIgnoreCase("team")) {
            teamMenu.openList(player);
        } else {
            settingsMenu.open(player);
        }
        return true;
    }

    /** The one settings menu. */
    public SettingsMenu getSettingsMenu() {
        return settingsMenu;
    }

    /** The one team menu. */
    public TeamMenu getTeamMenu() {
        return teamMenu;
    }
}
