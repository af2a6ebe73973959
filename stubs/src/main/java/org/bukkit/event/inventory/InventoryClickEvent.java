// Stand-in for the Bukkit API (1.12 line): only what the plug-in calls. Not the real source.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final HumanEntity who;
    private final Inventory clicked;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, ClickType click) {
        this.who = who;
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() { return who; }

    public Inventory getClickedInventory() { return clicked; }

    public int getSlot() { return slot; }

    public ClickType getClick() { return click; }

    public boolean isShiftClick() { return click.isShiftClick(); }

    public ItemStack getCurrentItem() { return clicked.getItem(slot); }

    public ItemStack getCursor() { return who.getItemOnCursor(); }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
