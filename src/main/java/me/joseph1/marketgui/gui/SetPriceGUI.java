/*
 * A nine-slot price picker for one item stack. The constructor copies the stack, fills the row
 * with filler, puts decrease buttons in slots 0 to 2, increase buttons in slots 6 to 8, and the
 * item in the middle slot. Each click changes the price by that slot's step, keeps it at zero or
 * above, and redraws the item button. Left-clicking the middle item adds the copy to the player's
 * shop at that price. Right-clicking it gives the item back, and both of these clicks then open
 * the manage menu.
 */
package me.joseph1.marketgui.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.Shop;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class SetPriceGUI extends GUI {

    private ItemStack item;
    
    private ItemStack itemButton;
    
    private ItemStack inc1Button;
    private ItemStack inc10Button;
    private ItemStack inc100Button;

    private ItemStack dec1Button;
    private ItemStack dec10Button;
    private ItemStack dec100Button;

    /**
     * Starts at 0 and is raised back to 0 after any click that takes it below zero.
     */
    private int itemPrice;

    private Shop shop;

    private static Main plugin = Main.getPlugin();

    public SetPriceGUI(Player player, ItemStack item) {
	super("Set Price", player, 9, true);

	for (int i = 0; i < this.getInventory().getSize(); i++) {
	    this.addItem(GUIElement.BlankItem(7), i);
	}

	this.shop = plugin.getDataManager().getData(player.getUniqueId().toString());
	// Copied so the stored item does not share state with the stack the caller passed in.
	this.item = item.clone();

	itemPrice = 0;
	
	recreateItemButton();

	inc1Button = GUIElement.BlankItem(5, "Price +1");
	inc10Button = GUIElement.BlankItem(5, "Price +10");
	inc100Button = GUIElement.BlankItem(5, "Price +100");

	dec1Button = GUIElement.BlankItem(14, "Price -1");
	dec10Button = GUIElement.BlankItem(14, "Price -10");
	dec100Button = GUIElement.BlankItem(14, "Price -100");

	this.addItem(inc1Button, this.getInventory().getSize() - 3);
	this.addItem(inc10Button, this.getInventory().getSize() - 2);
	this.addItem(inc100Button, this.getInventory().getSize() - 1);

	this.addItem(dec1Button, 2);
	this.addItem(dec10Button, 1);
	this.addItem(dec100Button, 0);
    }
    
    /**
     * Rebuilds the middle button from a copy of the item, with the price and usage lines above the
     * item's own lore, in slot 9 floorDiv 2 = 4. It runs after every click so the shown price
     * matches itemPrice.
     */
    private void recreateItemButton() {
	List<String> buttonLore = new ArrayList<String>();
	buttonLore.add("Price: " + this.itemPrice);
	buttonLore.add("Left Click to set price");
	buttonLore.add("Right Click to cancel");
	buttonLore.add("");
	buttonLore.addAll((item.getItemMeta().getLore() == null)? new ArrayList<String>() : item.getItemMeta().getLore());
	itemButton = GUIElement.CreateItem(item.clone(), buttonLore);
	itemButton.getItemMeta().setDisplayName(item.clone().getItemMeta().getDisplayName());
	
	this.addItem(itemButton, Math.floorDiv(this.getInventory().getSize(), 2));
    }

    /**
     * Returns a copy, so callers cannot change the stack this menu stores.
     */
    public ItemStack getOrigItem() {
	return item.clone();
    }

    @Override
    public void interactGUI(InventoryClickEvent event) {
	switch (event.getSlot()) {
	case 0:
	    itemPrice -= 100;
	    break;
	case 1:
	    itemPrice -= 10;
	    break;
	case 2:
	    itemPrice--;
	    break;
	case 6:
	    itemPrice++;
	    break;
	case 7:
	    itemPrice += 10;
	    break;
	case 8:
	    itemPrice += 100;
	    break;
	default:
	    break;
	}

	// keeps the price from going negative
	if (itemPrice < 0) {
	    // For example, a price of 5 with a -10 click gives -5, which becomes 0.
	    itemPrice = 0;
	}

	recreateItemButton();
	
	// if we clicked the item placeholder, then stop: either give the item back or add it to the shop with the price
	if (event.getSlot() == Math.floorDiv(this.getInventory().getSize(), 2)) {
	    if (event.getClick() == ClickType.RIGHT) {
		// What does not fit is dropped at the player's feet, as when this menu is closed.
		Map<Integer, ItemStack> extraItems = this.getPlayer().getInventory().addItem(item);
		for (ItemStack extraItem : extraItems.values()) {
		    this.getPlayer().getWorld().dropItem(this.getPlayer().getLocation(), extraItem);
		}
	    } else if (event.getClick() == ClickType.LEFT) {
		// A copy goes into the shop, so the shop's entry is separate from this menu's stack.
		this.shop.addItem(item.clone(), itemPrice);
	    } else {
		// Other clicks keep this menu, and with it the stack, open.
		return;
	    }
	    
	    // The new manage menu reads the shop data again, so it shows the item that was just added.
	    MarketManageGUI marketMenu = new MarketManageGUI(this.getPlayer());
	    plugin.getGuiManager().addGUI(this.getPlayer(), marketMenu);
	    marketMenu.displayGUI();
	}
    }
}
