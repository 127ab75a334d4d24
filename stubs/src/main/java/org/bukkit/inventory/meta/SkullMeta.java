package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/** Stand-in for Paper's SkullMeta: a player head's owner. */
public class SkullMeta extends ItemMeta {
    private OfflinePlayer owner;

    public OfflinePlayer getOwningPlayer() {
        return owner;
    }

    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }
}
