/*
 * Holds one owner's list of listings and an on/off state flag, and removes listings by marking
 * them sold first. Other holders of the same listing object, such as an open purchase screen, can
 * therefore see the sale.
 */
package me.joseph1.marketgui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Shop {

    private List<ShopItem> items;
    private OfflinePlayer player;
    private boolean state;

    /**
     * The list is stored as passed in, not copied, so addItem and removeItem(int) change the
     * caller's list too.
     */
    public Shop(List<ShopItem> items, OfflinePlayer player, boolean state) {
        this.items = items;
        this.player = player;
        this.state = state;
    }

    public void addItem(ItemStack item, int price) {
        ShopItem shopItem = new ShopItem(item, price);
        this.items.add(shopItem);
    }

    /**
     * Marks and drops this very entry, so of two equal listings the other stays for sale.
     */
    public void removeItem(ShopItem shopItem) {
        boolean removed = false;
        List<ShopItem> newItems = new ArrayList<>();

        for(ShopItem tempItem : this.items) {

            // The match is by reference, not equals.
            if(tempItem == shopItem &&
                    !removed) {
                tempItem.setSold(true);
                removed = true;
            } else {
                newItems.add(tempItem);
            }



        }

        // A new list replaces the field, so a list fetched earlier through getItems still holds
        // the removed entry.
        this.items = newItems;
    }

    public void removeItem(int index) {
        // The entry is flagged sold before it leaves the list; a bad index throws from get before
        // anything changes.
        this.items.get(index).setSold(true);
        this.items.remove(index);
    }

    public List<ShopItem> getItems() {
        return items;
    }

    public OfflinePlayer getPlayer() {
        return player;
    }

    public boolean getState() { return state; }

    public void setItems(List<ShopItem> items) {
        this.items = items;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setState(boolean state) { this.state = state; }

}
