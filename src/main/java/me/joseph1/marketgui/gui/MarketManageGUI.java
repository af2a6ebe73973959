package me.joseph1.marketgui.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.Shop;
import me.joseph1.marketgui.ShopItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Represents the GUI for the player shop, where a player can edit their shop
 * 
 */
public class MarketManageGUI extends GUI {

    private ItemStack backButton;
    private ItemStack pageForwardsButton;
    private ItemStack pageBackwardsButton;

    private ItemStack shopOpenButton;

    private static Main plugin = Main.getPlugin();

    private int currentPage = 0;

    private Shop shop;

    private Boolean shopOpened;

    /**
     * Creates the manage GUI for the given player
     * 
     * @param player the player with the GUI (for click events)
     */
    public MarketManageGUI(Player player) {
	super("Manage Market", player, 54, true);

	shop = plugin.getDataManager().getData(player.getUniqueId().toString());

	// adds a blank bottom bar for the player shop
	this.addBottom(7);

	// creates the go back button
	backButton = GUIElement.BlankItem(14, "Go Back");

	this.addItem(backButton, this.getInventory().getSize() - 1);

	shopOpened = shop.getState();

	recreateArrowButtons();
	recreateShopItems();
	recreateShopButton();
    }

    // either re-creates all the shop items on the current page, or creates the
    // items for the first time if the player shop has none
    private void recreateShopItems() {
	int index = 0;
	// Items fill the top 45 of the 54 slots. With currentPage 1, the page starts at list index 45.
	int offset = currentPage * (this.getInventory().getSize() - 9);
	int shopSize = this.shop.getItems().size();

	// clears the inventory slots to avoid weird behavior
	for (int i = 0; i < this.getInventory().getSize() - 9; i++) {
	    // Only the item area is cleared, so the bottom bar and its buttons survive a redraw.
	    this.getInventory().setItem(i, null);
	}

	// A page left past the end by sales since it was drawn shows empty.
	for (ShopItem shopItem : this.shop.getItems().subList(Math.min(offset, shopSize), shopSize)) {
	    // if the item is null because of weird programming reasons, just skip it
	    if (shopItem.getItem() == null) {
		// Skipping does not advance index, so every button after a null item sits one slot before
		// its list position.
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
	// Arrows appear once the shop holds more than one page of 45 items (54 - 9). Once added they are
	// only relabeled, never removed.
	if (this.shop.getItems().size() > this.getInventory().getSize() - 9) {
	    // creates arrow buttons
	    this.pageBackwardsButton = GUIElement.CreateSkull("Page Backwards",
		    new ArrayList<String>(), "MHF_ArrowLeft");
	    // The float division lets the page count round up: 50 items over 45 slots gives "Page
	    // 1/2".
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

    // re-creates the shop open button
    private void recreateShopButton() {
	List<String> buttonLore = new ArrayList<String>();
	buttonLore.add(shopOpened ? "Click to close" : "Click to open");
	this.shopOpenButton = GUIElement
		.CreateItem(shopOpened ? ChatColor.GREEN + "Shop Open" : ChatColor.RED + "Shop Closed",
			shopOpened ? Material.WOOD_DOOR : Material.IRON_DOOR, 1, buttonLore);

	this.addItem(shopOpenButton, this.getInventory().getSize() - 2);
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
	    } else if (event.getCurrentItem().equals(shopOpenButton)) {
		// The local flag and the stored shop state flip together so the button and the shop stay
		// in step.
		shopOpened = !shopOpened;
		this.shop.setState(shopOpened);

		recreateShopButton();

		return;
	    } else if (event.getCurrentItem().getItemMeta() instanceof SkullMeta) {
		// the item selected is a player head, so it may be an arrow button
		SkullMeta skullMeta = (SkullMeta) event.getCurrentItem().getItemMeta();

		// The arrow fields stay null until the shop is large enough for them. Shop items that are
		// player heads also reach this branch, and if they match neither arrow they fall through
		// to the removal logic below.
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
			// The last page index is ceil(size / 45) - 1, and 0 for an empty shop; with 50 items
			// that is 1.
			if (currentPage > (int) Math.ceil(
				(float) shop.getItems().size() / (this.getInventory().getSize() - 9)) - 1) {
			    currentPage = Math.max(0, (int) Math.ceil((float) shop.getItems().size()
				    / (this.getInventory().getSize() - 9) - 1));
			}
			recreateArrowButtons();
			recreateShopItems();

			return;
		    }
		}
	    }
	}

	// if none of the above cases returned, do this to take items out of
	// the shop
	if (event.getClick() == ClickType.RIGHT) {
	    // The bottom bar holds no shop items.
	    if (event.getCurrentItem() == null || event.getSlot() >= this.getInventory().getSize() - 9) {
		return;
	    }

	    // compensates for other pages so the proper items are taken out of
	    // the shop
	    int offset = currentPage * (this.getInventory().getSize() - 9);
	    // The slot maps past the end of the list, which means the shop shrank after this page was
	    // drawn.
	    if (event.getSlot() + offset > this.shop.getItems().size()-1) {
		this.recreateShopItems();
		this.closeGUI();
		this.getPlayer().sendMessage(ChatColor.RED + "This item was already sold.");
		return;
	    }
	    
	    if (this.shop.getItems().get(event.getSlot() + offset).isSold()) {
		this.recreateShopItems();
		this.closeGUI();
		this.getPlayer().sendMessage(ChatColor.RED + "This item was already sold.");
		return;
	    }
	    
	    try {
		// Anything that does not fit in the player's inventory is dropped at their feet, so it is
		// not lost.
		Map<Integer, ItemStack> extraItems = this.getPlayer().getInventory()
			.addItem(this.shop.getItems().get(event.getSlot() + offset).getItem());
		if (extraItems.size() > 0) {
		    for (ItemStack item : extraItems.values()) {
			this.getPlayer().getWorld().dropItem(this.getPlayer().getLocation(), item);
		    }
		}
		// The entry is removed only after the stack has been handed over.
		this.shop.removeItem(event.getSlot() + offset);
	    } catch (IndexOutOfBoundsException e) {
		Map<Integer, ItemStack> extraItems = this.getPlayer().getInventory()
			.addItem(this.getInventory().getItem(event.getSlot()));
		if (extraItems.size() > 0) {
		    for (ItemStack item : extraItems.values()) {
			this.getPlayer().getWorld().dropItem(this.getPlayer().getLocation(), item);
		    }
		}
	    }

	    recreateShopItems();
	}
	
	// The price menu opens only on a left click over the item area with a non-air stack on the
	// cursor. Clicks on bottom-bar slots are ignored.
	if (event.getCursor() != null) {
	    if (event.getSlot() >= this.getInventory().getSize() - 9) {
		return;
	    } else if (event.getCursor().getType() == Material.AIR) {
		return;
	    } else if (event.getClick() != ClickType.LEFT) {
		return;
	    }
	    
	    // creates the set price menu
	    SetPriceGUI setPriceMenu = new SetPriceGUI(this.getPlayer(), event.getCursor());
	    plugin.getGuiManager().addGUI(this.getPlayer(), setPriceMenu);
	    // The cursor is emptied before the price menu shows. From here the stack exists only as
	    // the price menu's clone until it is listed or returned.
	    this.getPlayer().setItemOnCursor(null);
	    setPriceMenu.displayGUI();
	}
    }

    
}
