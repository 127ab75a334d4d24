package com.galvelio.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Marks an inventory as the settings menu, so that SettingsMenu handles its clicks alone. */
public class SettingsMenuHolder implements InventoryHolder {
    private Inventory inventory;

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * getInventory gives null until this is called with the created inventory.
     */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }
}
