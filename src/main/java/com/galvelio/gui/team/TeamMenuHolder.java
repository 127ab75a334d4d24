/*
 * Ties one open team-menu inventory to its screen mode, its team name and a map from slots to
 * names, so click handlers can recognise the menu by its holder and know what each slot means.
 */
package com.galvelio.gui.team;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class TeamMenuHolder implements InventoryHolder {
    private final TeamMenuMode mode;
    private final String teamName;  // may be null for list mode
    /**
     * Maps a raw slot to a team name on the list or to a player entry in the pickers. Unmapped
     * slots return null, which handlers treat as no action.
     */
    private final Map<Integer, String> slotData = new HashMap<>();
    private Inventory inventory;

    public TeamMenuHolder(TeamMenuMode mode, String teamName) {
        this.mode = mode;
        this.teamName = teamName;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public TeamMenuMode getMode() {
        return mode;
    }

    public String getTeamName() {
        return teamName;
    }

    public void putSlotData(int slot, String value) {
        slotData.put(slot, value);
    }

    public String getSlotData(int slot) {
        return slotData.get(slot);
    }
}
