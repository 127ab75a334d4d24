package org.bukkit.inventory;

/** Stand-in for Paper's InventoryHolder: what an inventory belongs to. */
public interface InventoryHolder {
    Inventory getInventory();
}
