/*
 * Plays a configurable sound at the spot where a player dies, heard by every player in the same
 * world within a set radius. Each death re-reads the config, turns bad or missing sound and
 * category names into logged fallbacks, and clamps the pitch before the loop sends the sound to
 * each nearby player.
 */
package com.galvelio.listeners;

import com.galvelio.GalveLioPlugin;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathSoundListener implements Listener {

    private final GalveLioPlugin plugin;

    public DeathSoundListener(GalveLioPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        playDeathSound(event.getEntity().getLocation());
    }

    private void playDeathSound(Location deathLocation) {
        FileConfiguration config = plugin.getConfig();

        if (!config.getBoolean("death-sound.enabled", true)) {
            return;
        }

        World world = deathLocation.getWorld();
        if (world == null) {
            return;
        }

        // Names are matched case-insensitively after trimming, so " entity_wither_spawn " resolves
        // to ENTITY_WITHER_SPAWN.
        Sound sound = resolveSound(config.getString("death-sound.sound", "ENTITY_WITHER_SPAWN"));
        SoundCategory category = resolveCategory(config.getString("death-sound.category", "PLAYERS"));
        float volume = (float) config.getDouble("death-sound.volume", 10.0);
        float pitch = clampPitch((float) config.getDouble("death-sound.pitch", 1.0));
        // The radius key sits at the config root, not under death-sound.
        double radius = config.getDouble("sound-radius", 500.0);
        // Comparing squared distances avoids a square root per player; the default 500 gives
        // 250000.
        double radiusSquared = radius * radius;

        for (Player online : world.getPlayers()) {
            // Only players in the dead player's world are checked, which distanceSquared needs
            // because it throws for locations in different worlds.
            if (online.getLocation().distanceSquared(deathLocation) <= radiusSquared) {
                online.playSound(deathLocation, sound, category, volume, pitch);
            }
        }
    }

    private Sound resolveSound(String name) {
        if (name != null && !name.isBlank()) {
            try {
                return Sound.valueOf(name.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException | NullPointerException ex) {
                plugin.getLogger().warning("Invalid sound name in config.yml: '" + name + "'. Falling back to ENTITY_WITHER_SPAWN. Full sound list: https://jd.papermc.io/paper/1.21.11/org/bukkit/Sound.html");
                return Sound.ENTITY_WITHER_SPAWN;
            }
        }

        plugin.getLogger().warning("Missing sound name in config.yml (death-sound.sound). Falling back to ENTITY_WITHER_SPAWN.");
        return Sound.ENTITY_WITHER_SPAWN;
    }

    private SoundCategory resolveCategory(String name) {
        // A blank or absent category falls back to PLAYERS silently, unlike the sound, which logs
        // a warning.
        if (name == null || name.isBlank()) {
            return SoundCategory.PLAYERS;
        }

        try {
            return SoundCategory.valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            plugin.getLogger().warning("Invalid sound category in config.yml: '" + name + "'. Falling back to PLAYERS.");
            return SoundCategory.PLAYERS;
        }
    }

    /**
     * Keeps pitch between 0.5 and 2.0, so a configured 3.0 plays at 2.0 and 0.2 plays at 0.5.
     */
    private float clampPitch(float pitch) {
        if (pitch < 0.5f) {
            return 0.5f;
        }
        if (pitch > 2.0f) {
            return 2.0f;
        }
        return pitch;
    }
}
