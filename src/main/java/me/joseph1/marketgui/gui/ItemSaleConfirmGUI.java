/*
 * Shows a one-row purchase confirmation for a single listing, with a copy of the item in the
 * centre slot carrying price and instructions in its lore. A left click there checks the shared
 * sold flag and the buyer's balance, then withdraws the price through the Vault economy. On
 * success it gives the buyer the item, dropping any overflow at their feet, takes the listing out
 * of the shop and deposits the price to the owner. A right click only closes the screen.
 */
package me.joseph1.marketgui.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.Shop;
import me.joseph1.marketgui.ShopItem;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ItemSaleConfirmGUI extends GUI {

    private ItemStack item;
    private ShopItem shopItem;
    private ItemStack itemButton;
    private ItemStack backButton;
    private Shop shop;
    private int itemPrice;
    private static Main plugin = Main.getPlugin();

    public ItemSaleConfirmGUI(Player player, ShopItem shopItem, Shop shop) {
        super("Confirm Purchase", player, 9, true);
        // Every one of the 9 slots first gets blank item 7, and the centre is overwritten by the
        // item button afterwards.
        for(int i = 0; i < getInventory().getSize(); i++) {
            addItem(GUIElement.BlankItem(7), i);
        }
        this.shop = shop;
        this.shopItem = shopItem;
        // A clone is kept so the button and the delivered item never share a stack with the stored
        // listing.
        this.item = shopItem.getItem().clone();
        // The price is copied once for the lore; the purchase itself reads shopItem.getPrice
        // again.
        this.itemPrice = shopItem.getPrice();
        recreateItemButton();
    }

    /* Create button with item to display. Place in center of GUI. */
    private void recreateItemButton() {
        List<String> buttonLore = new ArrayList<>();
        buttonLore.add("Price: " + itemPrice);
        buttonLore.add("Left Click to buy");
        buttonLore.add("Right Click to cancel");
        buttonLore.add("");
        // The item's own lore follows the instructions after an empty separator line, and no lore
        // adds nothing.
        buttonLore.addAll(item.getItemMeta().getLore() == null ? new ArrayList<>() : item.getItemMeta().getLore());
        this.itemButton = GUIElement.CreateItem(this.item.clone(), buttonLore);
        this.itemButton.getItemMeta().setDisplayName(item.clone().getItemMeta().getDisplayName());
        // floorDiv(9, 2) is 4, the middle slot of the single row.
        addItem(this.itemButton, Math.floorDiv(getInventory().getSize(), 2));
    }

    public ItemStack getOrigItem() {
        return this.item.clone();
    }

    @Override
    public void interactGUI(InventoryClickEvent event) {
        // Only clicks on the centre button do anything. Shift, middle and other click types on it
        // are ignored as well.
        if(event.getSlot() == Math.floorDiv(getInventory().getSize(), 2)) {
            if(event.getClick() == ClickType.RIGHT) {
                getPlayer().closeInventory();
            } else if(event.getClick() == ClickType.LEFT) {

                // The flag lives on the shared listing, so a sale completed from another player's
                // open confirmation is caught here.
                if(shopItem.isSold()) {
                    closeGUI();
                    getPlayer().sendMessage(ChatColor.RED + "This item was already sold.");
                    return;
                }

                //If player does not have enough money for purchase.
                if(!Main.getEconomy().has(getPlayer(), shopItem.getPrice())) {
                    closeGUI();
                    getPlayer().sendMessage(ChatColor.RED + "You do not have enough money for that item.");
                    return;
                }

                //Try to purchase the item, otherwise tell player that transaction failed.
                EconomyResponse r = Main.getEconomy().withdrawPlayer(getPlayer(), shopItem.getPrice());
                // Nothing is marked, given or removed unless the withdrawal succeeded.
                if(r.transactionSuccess()) {
                    // Marked sold at once so a second confirmation screen on the same listing
                    // stops at the check above.
                    shopItem.setSold(true);
                    // addItem returns what did not fit, keyed by argument index, and each leftover
                    // stack is dropped at the buyer's location.
                    Map<Integer, ItemStack> extraItems = getPlayer().getInventory().addItem(getOrigItem());

                    if(extraItems.size() > 0) {
                        for (ItemStack item : extraItems.values()) {
                            getPlayer().getWorld().dropItem(getPlayer().getLocation(), item);
                        }
                    }

                    // Removes exactly this listing object from the owner's shop.
                    shop.removeItem(shopItem);
                    // The owner is paid as an OfflinePlayer, so payment does not depend on them
                    // being online.
                    Main.getEconomy().depositPlayer(shop.getPlayer(), shopItem.getPrice());
                    getPlayer().sendMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Market" + ChatColor.GRAY + "" + ChatColor.BOLD + "]" + ChatColor.RESET + " Transaction successful!.");

                    // An owner who is online by now is told, whether the shop holds them as an online
                    // or an offline player.
                    if(shop.getPlayer().isOnline()) {
                        shop.getPlayer().getPlayer().sendMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Market" + ChatColor.GRAY + "" + ChatColor.BOLD + "]" + ChatColor.RESET + " You received " + Main.getEconomy().format(shopItem.getPrice()) + "!");
                    }

                } else {
                    getPlayer().sendMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "" + ChatColor.BOLD + "Market" + ChatColor.GRAY + "" + ChatColor.BOLD + "]" + ChatColor.RESET + " Transaction failed.");
                }
                getPlayer().closeInventory();
                closeGUI();
            }
        }

    }

}
