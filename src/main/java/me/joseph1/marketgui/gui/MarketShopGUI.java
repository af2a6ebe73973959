package me.joseph1.marketgui.gui;

import java.util.ArrayList;
import java.util.List;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.Shop;
import me.joseph1.marketgui.ShopItem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/*
 * Represents other player's shop GUI
 * 
 */
public class MarketShopGUI extends GUI {

    private ItemStack backButton;
    private ItemStack pageForwardsButton;
    private ItemStack pageBackwardsButton;

    private static Main plugin = Main.getPlugin();

    private int currentPage = 0;

    private Shop shop;

    /**
     * Creates the GUI for the given player and the given shop.
     * 
     * @param player the player with the GUI (for click events)
     * @param shop the shop represented by this GUI
     */
    public MarketShopGUI(Player player, Shop shop) {
	// The title reads the owner's name from the shop, so the shop must have a player set.
	super(shop.getPlayer().getName() + "'s Shop", player, 54, true);

	// The shop is passed in rather than looked up by the viewer's id, so the viewer sees the
	// owner's shop, not their own.
	this.shop = shop;

	// adds a blank bottom bar for the player shop
	this.addBottom(7);

	// creates the go back button
	backButton = GUIElement.BlankItem(14, "Go Back");

	this.addItem(backButton, this.getInventory().getSize() - 1);

	// There is no open/close button here, so a viewer cannot change the shop's state.
	recreateArrowButtons();
	recreateShopItems();
    }

    // either re-creates all the shop items on the current page, or creates the items for the first time if the player shop has none
    private void recreateShopItems() {
	int index = 0;
	// Paging matches the manage menu: 45 item slots per page, so currentPage 2 starts at list
	// index 90.
	int offset = currentPage * (this.getInventory().getSize() - 9);
	int shopSize = this.shop.getItems().size();

	// clears the inventory slots to avoid weird behavior
	for (int i = 0; i < this.getInventory().getSize() - 9; i++) {
	    this.getInventory().setItem(i, null);
	}

	// A page left past the end by sales since it was drawn shows empty.
	for (ShopItem shopItem : this.shop.getItems().subList(Math.min(offset, shopSize), shopSize)) {
	    // if the item is null because of weird programming reasons, just skip it
	    if (shopItem.getItem() == null) {
		// Skipping does not advance index, so later buttons sit one slot before their list
		// position.
		continue;
	    }

	    // creates the shop item button
	    if (index < this.getInventory().getSize() - 9) {
		List<String> buttonLore = shopItem.getItem().getItemMeta()
			.getLore();
		buttonLore = (buttonLore == null) ? new ArrayList<String>()
			: buttonLore;
		buttonLore.add("");
		buttonLore.add("Price: " + shopItem.getPrice());

		ItemStack tempItemStack = GUIElement.CreateItem(
			shopItem.getItem().getItemMeta().getDisplayName(),
			shopItem.getItem().clone(), buttonLore);

		this.addItem(tempItemStack, index);

		index++;
	    } else {
		break;
	    }
	}
    }

    // re-creates the arrow buttons after updating the pages
    private void recreateArrowButtons() {
	// creates arrow buttons
	if (this.shop.getItems().size() > this.getInventory().getSize() - 9) {
	    // Arrows appear once the shop holds more than one page of 45 items, and they stay once added.
	    this.pageBackwardsButton = GUIElement.CreateSkull("Page Backwards",
		    new ArrayList<String>(), "MHF_ArrowLeft");
	    ItemStack pageInfo = GUIElement.BlankItem(6, "Page " + (currentPage + 1)
		    + "/" + (int) Math.ceil((float) this.shop.getItems().size()
			    / (this.getInventory().getSize() - 9)));
	    this.pageForwardsButton = GUIElement.CreateSkull("Page Forwards",
		    new ArrayList<String>(), "MHF_ArrowRight");

	    this.addItem(pageBackwardsButton, this.getInventory().getSize() - 6);
	    this.addItem(pageInfo, this.getInventory().getSize() - 5);
	    this.addItem(pageForwardsButton, this.getInventory().getSize() - 4);
	}
    }

    @Override
    public void interactGUI(InventoryClickEvent event) {
	// cancels the inventory click so players can't steal from the GUI
	event.setCancelled(true);

	if (event.getCurrentItem() != null) {
	    if (event.getCurrentItem().equals(backButton)) {
		// creates the main menu buy if the current button is the go
		// back button
		MarketMainMenuGUI mainMenu = new MarketMainMenuGUI(this.getPlayer());
		plugin.getGuiManager().addGUI(this.getPlayer(), mainMenu);
		mainMenu.displayGUI();

		return;
	    } else if (event.getCurrentItem().getItemMeta() instanceof SkullMeta) {
		// the item selected is a player head, so it may be an arrow button
		SkullMeta skullMeta = (SkullMeta) event.getCurrentItem().getItemMeta();

		// Shop items that are player heads also land here. If they match neither arrow they fall
		// through to the purchase path below.
		if (pageBackwardsButton != null || pageForwardsButton != null) {
		    if (((SkullMeta) pageBackwardsButton.getItemMeta()).getOwner()
			    .equalsIgnoreCase(skullMeta.getOwner())) {
			// clicked the back arrow button, so go back one page
			currentPage--;
			if (currentPage < 1) {
			    currentPage = 0;
			}
			recreateArrowButtons();
			recreateShopItems();

			return;
		    } else if (((SkullMeta) pageForwardsButton.getItemMeta()).getOwner()
			    .equalsIgnoreCase(skullMeta.getOwner())) {
			// clicked the forward arrow button, so go up one page
			currentPage++;
			// The page is clamped to the last index, ceil(size / 45) - 1, and to 0 for an empty
			// shop; with 100 items that is 2.
			if (currentPage > (int) Math.ceil(
				(float) shop.getItems().size() / (this.getInventory().getSize() - 9) - 1)) {
			    currentPage = Math.max(0, (int) Math.ceil((float) shop.getItems().size()
				    / (this.getInventory().getSize() - 9) - 1));
			}
			recreateArrowButtons();
			recreateShopItems();

			return;
		    }
		}
	    }

	    // compensates for other pages
	    int offset = currentPage * (this.getInventory().getSize() - 9);

	    // only slots above the bottom bar that hold a shop item can be bought
	    if (event.getSlot() >= this.getInventory().getSize() - 9
		    || event.getSlot() + offset >= this.shop.getItems().size()) {
		return;
	    }

	    // if none of the above cases returned, open the buy confirmation
	    ItemSaleConfirmGUI confirmBuyMenu = new ItemSaleConfirmGUI(this.getPlayer(),
		    this.shop.getItems().get(event.getSlot() + offset), this.shop);
	    // The confirmation menu receives the ShopItem from this shop's list along with the shop
	    // itself.
	    plugin.getGuiManager().addGUI(this.getPlayer(), confirmBuyMenu);
	    confirmBuyMenu.displayGUI();
	}
    }

    
}
