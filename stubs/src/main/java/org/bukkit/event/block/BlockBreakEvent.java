package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

/** Stand-in for Paper's BlockBreakEvent: a player's block at their location. */
public class BlockBreakEvent extends PlayerEvent implements Cancellable {
    public BlockBreakEvent(Player player) {
        super(player);
    }
}
