/*
 * Cancels player-on-player damage only while pvp.enabled is false, and a missing key counts as
 * true. Damage to any non-player, and damage from mobs or from projectiles shot by non-players,
 * always passes.
 */
package com.galvelio.listeners;

import com.galvelio.GalveLioPlugin;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** While pvp.enabled is OFF, no player can damage another, by hand or with a projectile they shot. */
public class PvpListener implements Listener {

    private final GalveLioPlugin plugin;

    public PvpListener(GalveLioPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (plugin.getConfig().getBoolean("pvp.enabled", true) || !(event.getEntity() instanceof Player)) {
            return;
        }
        Entity damager = event.getDamager();
        // A projectile counts only when its shooter is a Player, so an arrow from a skeleton still
        // hurts.
        if (damager instanceof Player
                || damager instanceof Projectile projectile && projectile.getShooter() instanceof Player) {
            event.setCancelled(true);
        }
    }
}
