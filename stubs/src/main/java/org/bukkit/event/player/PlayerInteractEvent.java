package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in for Paper's PlayerInteractEvent. */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    /**
     * No action or block.
     */
    public PlayerInteractEvent(Player player) {
        super(player);
    }
}
