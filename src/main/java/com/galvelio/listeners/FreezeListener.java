/*
 * Sends four kinds of player action through one check, so a single config flag and the operator
 * exemption govern them all. The flag is read fresh for each event and a missing key counts as
 * OFF, so freezing starts as soon as the loaded config changes.
 */
package com.galvelio.listeners;

import com.galvelio.GalveLioPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/** While freeze.enabled is ON, a player who is not an operator can't move, interact, break or place. */
public class FreezeListener implements Listener {

    private final GalveLioPlugin plugin;

    public FreezeListener(GalveLioPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Cancelling the move keeps the player at the old location, so a frozen player stays put.
        freeze(event.getPlayer(), event);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        freeze(event.getPlayer(), event);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        freeze(event.getPlayer(), event);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        freeze(event.getPlayer(), event);
    }

    private void freeze(Player player, Cancellable event) {
        // The operator test comes first: an operator acts freely while frozen, but a non-operator
        // is stopped on all four events.
        if (!player.isOp() && plugin.getConfig().getBoolean("freeze.enabled", false)) {
            event.setCancelled(true);
        }
    }
}
