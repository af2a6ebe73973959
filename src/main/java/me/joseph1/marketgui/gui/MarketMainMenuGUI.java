package me.joseph1.marketgui.gui;

import java.util.ArrayList;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.Shop;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Represents the GUI for the main menu
 * 
 */
public class MarketMainMenuGUI extends GUI {

    private ItemStack playerButton;
    private ItemStack listMarketsButton;

    private Shop shop;

    private static Main plugin = Main.getPlugin();

    /**
     * Creates the main menu GUI for the given player.
     * 
     * @param player the player with the GUI (for click events)
     */
    public MarketMainMenuGUI(Player player) {
	super("Market Menu", player, 9, true);

	for (int i = 0; i < this.getInventory().getSize(); i++) {
	    // Every slot gets a filler first; the buttons below overwrite slots 1 and 2.
	    this.addItem(GUIElement.BlankItem(7), i);
	}

	shop = plugin.getDataManager().getData(player.getUniqueId().toString());

	// the player button has the player's head as the button, and has the
	// player's shop information as the lore
	ArrayList<String> playerInfo = new ArrayList<String>();
	playerInfo.add("Items in shop: "
		+ shop.getItems().size());

	playerButton = GUIElement.CreateSkull("My Shop", playerInfo, player.getName());
	// checks permissions for the playerButton
	if (this.getPlayer().hasPermission("marketgui.manageshop")) {
	    // Without the permission, slot 1 keeps its filler pane and the manage menu cannot be
	    // reached from here.
	    this.addItem(playerButton, 1);
	}

	
	// creates the listMarkets button (used for listing the markets to the player)
	listMarketsButton = GUIElement.CreateItem("Shop Directory", Material.BOOK, 1, new ArrayList<String>());
	
	this.addItem(listMarketsButton, 2);
    }

    @Override
    public void interactGUI(InventoryClickEvent event) {
	// creates the necessary GUI with the click event
	if (event.getCurrentItem().getItemMeta() instanceof SkullMeta) {
	    SkullMeta skullMeta = (SkullMeta) event.getCurrentItem().getItemMeta();
	    // Matching is by skull owner name, ignoring case, so any head owned by this player's name
	    // counts as the shop button.
	    if (skullMeta.getOwner().equalsIgnoreCase(((SkullMeta) playerButton.getItemMeta()).getOwner())) {
		MarketManageGUI manageMenu = new MarketManageGUI(getPlayer());
		plugin.getGuiManager().addGUI(getPlayer(), manageMenu);
		manageMenu.displayGUI();
	    }
	}
	
	// The clicked stack must equal the stored button exactly.
	if (event.getCurrentItem().equals(listMarketsButton)) {
	    MarketListGUI marketList = new MarketListGUI(getPlayer());
	    plugin.getGuiManager().addGUI(getPlayer(), marketList);
	    marketList.displayGUI();
	}
    }

    
}
