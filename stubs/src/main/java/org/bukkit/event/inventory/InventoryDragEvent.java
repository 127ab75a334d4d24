package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

/** Stand-in for Paper's InventoryDragEvent: items spread over raw slots. */
public class InventoryDragEvent extends InventoryEvent implements Cancellable {
    private final Set<Integer> rawSlots;

    /**
     * Holds only raw slots, not the dragged items.
     */
    public InventoryDragEvent(Inventory inventory, Set<Integer> rawSlots) {
        super(inventory);
        this.rawSlots = rawSlots;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }
}
