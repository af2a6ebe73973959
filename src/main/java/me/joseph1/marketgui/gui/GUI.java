/*
 * Base for the market screens: each instance pairs one player with its own inventory and a flag.
 * The listener uses the flag as the cancel state for clicks in that inventory before it hands the
 * click to interactGUI. Subclasses fill slots in their constructors through addItem and override
 * interactGUI to react.
 */
package me.joseph1.marketgui.gui;

import me.joseph1.marketgui.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class GUI {

    private Player player;
    private Inventory inventory;
    private boolean cancelOnClick;
    private static Main plugin = Main.getPlugin();

    public GUI(String title, Player player, int size, boolean cancelOnClick) {
        this.player = player;
        // The inventory has no holder, so screens are told apart by comparing inventory
        // references, as the listener does.
        this.inventory = Bukkit.createInventory(null, size, title);
        this.cancelOnClick = cancelOnClick;
    }

    public void displayGUI() {
        this.player.openInventory(this.inventory);
    }

    public void closeGUI() {
        this.player.closeInventory();
    }

    public void addItem(ItemStack item, int index) {
        this.inventory.setItem(index, item);
    }
    public void removeItem(int index) {
        this.inventory.setItem(index, null);
    }
    public ItemStack getItem(int index) {
        return this.inventory.getItem(index);
    }

    public void addBottom(int color) {
        // Walks the last row backwards, e.g. for 54 slots it fills indices 53 down to 45 with
        // blank item 7.
        for(int i = this.inventory.getSize()-1; i >= this.inventory.getSize()-9; i--) {
            addItem(GUIElement.BlankItem(color), i);
        }
    }

    /* Interact with GUI - Method used in MarketListener */
    public void interactGUI(InventoryClickEvent event) { }

    public Inventory getInventory() {
        return this.inventory;
    }
    public Player getPlayer() { return this.player; }
    /**
     * Returned boxed, and unboxed again by the listener's setCancelled call.
     */
    public Boolean getCancelOnClick() {
        return this.cancelOnClick;
    }

}
