package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

/** Stand-in for Paper's InventoryClickEvent; click is left, right, shift-left or shift-right. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private final String click;

    /**
     * The click is a plain string here, not Paper's ClickType, and is never validated.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int rawSlot, String click) {
        super(inventory);
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isRightClick() {
        return click.endsWith("right");
    }

    public boolean isShiftClick() {
        return click.startsWith("shift");
    }
}
