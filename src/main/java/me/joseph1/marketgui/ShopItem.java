package me.joseph1.marketgui;

import org.bukkit.inventory.ItemStack;

/**
 * One listing in a shop: the stack for sale, its price and whether it has been sold.
 */
public class ShopItem {

    private ItemStack item;
    private int price;
    private boolean sold;

    public ShopItem(ItemStack item, int price) {
        this.item = item;
        this.price = price;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSold() {
        return sold;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

}
