/*
 * Lists the shops whose state is true as player-head buttons in the top five rows of a 54-slot
 * screen. The bottom row holds a back button and, when there are more than 45 shops, page arrows
 * with a page counter. A click on a head either turns the page, re-rendering heads and arrows, or
 * looks up the shop by the head's owner name and opens it in a new shop screen.
 */
package me.joseph1.marketgui.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.joseph1.marketgui.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class MarketListGUI extends GUI {

    private ItemStack backButton;
    private ItemStack pageForwardsButton;
    private ItemStack pageBackwardsButton;
    private static Main plugin = Main.getPlugin();
    private int currentPage = 0;
    private int shopListSize;
    private Map<String, UUID> currentPageNameUUIDMap;

    public MarketListGUI(Player player) {
        super("Market List", player, 54, true);
        addBottom(7);
        // The shop count is captured once, and both the page count and the end of each page's
        // slice use this value.
        this.shopListSize = plugin.getDataManager().getShopMap().size();
        this.backButton = GUIElement.BlankItem(14,"Go Back");
        addItem(this.backButton, getInventory().getSize()-1);
        recreateArrowButtons();
        recreateShopSkulls();
    }

    private void recreateShopSkulls() {
        int index = 0;
        // Each page skips 45 map keys, so page index 2 starts at key 90.
        int offset = currentPage*(getInventory().getSize()-9);

        // Clear only the shop area, leaving the bottom row intact
        for(int i = 0; i < getInventory().getSize()-9; i++) {
            getInventory().setItem(i, null);
        }

        this.currentPageNameUUIDMap = new HashMap<>();

        // The key set is copied into a list in HashMap order and sliced from the offset to the
        // captured count. Shops with a false state are skipped without taking a slot, so a page is
        // filled from whatever active shops follow the offset.
        for(String uuid : new ArrayList<>(plugin.getDataManager().getShopMap().keySet()).subList(offset, shopListSize)) {

            if(!plugin.getDataManager().getData(uuid).getState())
                continue;

            // Once 45 heads are placed the method returns, dropping the rest of the slice.
            if(index < getInventory().getSize()-9) {
                String playerName = Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getName();
                // Name-to-UUID pairs for this page only, so the click handler can map a clicked
                // head's owner back to its shop key.
                currentPageNameUUIDMap.put(playerName, UUID.fromString(uuid));

                List<String> buttonLore = new ArrayList<>();
                buttonLore.add("Items in shop: " + plugin.getDataManager().getData(uuid).getItems().size());

                // The player's name goes in as both the first and the last argument.
                ItemStack tempItemStack = GUIElement.CreateSkull(playerName, buttonLore, playerName);
                addItem(tempItemStack, index);
                index++;
            } else { return; }
        }
    }

    private void recreateArrowButtons() {
        // Arrows appear only past 45 shops, e.g. 100 shops give ceil(100 / 45) = 3 pages, shown as
        // "Page 1/3" on the first.
        if(shopListSize > getInventory().getSize()-9) {
            this.pageBackwardsButton = GUIElement.CreateSkull("Page Backwards", new ArrayList<>(), "MHF_ArrowLeft");
            ItemStack pageInfo = GUIElement.BlankItem(6,
                    "Page " + (currentPage+1) + "/" + (int)Math.ceil((float)shopListSize/(getInventory().getSize()-9)));
            this.pageForwardsButton = GUIElement.CreateSkull("Page Forwards", new ArrayList<>(), "MHF_ArrowRight");

            // With 54 slots the arrows land in slots 48 and 50 with the counter in 49, clear of
            // the back button in 53.
            addItem(this.pageBackwardsButton, getInventory().getSize()-6);
            addItem(pageInfo, getInventory().getSize()-5);
            addItem(this.pageForwardsButton, getInventory().getSize()-4);
        }
    }

    @Override
    public void interactGUI(InventoryClickEvent event) {
        event.setCancelled(true);
        if(event.getCurrentItem() == null)
            return;

        // The back button is recognised by ItemStack equality with the stored instance, not by
        // slot.
        if(event.getCurrentItem().equals(this.backButton)) {
            MarketMainMenuGUI mainMenu = new MarketMainMenuGUI(getPlayer());
            // The new menu replaces this screen in the manager before it opens, as in the shop
            // command.
            plugin.getGuiManager().addGUI(getPlayer(), mainMenu);
            mainMenu.displayGUI();
        } else if(event.getCurrentItem().getItemMeta() instanceof SkullMeta) {
            SkullMeta skullMeta = (SkullMeta) event.getCurrentItem().getItemMeta();
            if(pageBackwardsButton != null || pageForwardsButton != null) {
                // Arrow heads are told apart from shop heads by comparing skull owners without
                // regard to case.
                if (((SkullMeta) this.pageBackwardsButton.getItemMeta()).getOwner().equalsIgnoreCase(skullMeta.getOwner())) {
                    currentPage--;
                    // Going back from page 0 gives -1, which is clamped to 0.
                    if(currentPage < 1) {
                        currentPage = 0;
                    }
                    recreateArrowButtons();
                    recreateShopSkulls();
                    return;
                } else if (((SkullMeta) this.pageForwardsButton.getItemMeta()).getOwner().equalsIgnoreCase(skullMeta.getOwner())) {
                    currentPage++;
                    // Last page index is the page count minus one
                    int lastPage = (int) Math.ceil((float) shopListSize / (getInventory().getSize() - 9)) - 1;
                    // With 100 shops lastPage is 3 - 1 = 2, so a forward click on the last page
                    // stays there.
                    if (currentPage > lastPage) {
                        currentPage = lastPage;
                    }
                    recreateArrowButtons();
                    recreateShopSkulls();
                    return;
                }
            }

            // A head whose owner is not in this page's map gives a null UUID here.
            UUID uuid = currentPageNameUUIDMap.get(skullMeta.getOwner());
            MarketShopGUI shopMenu = new MarketShopGUI(getPlayer(), plugin.getDataManager().getData(uuid.toString()));
            plugin.getGuiManager().addGUI(getPlayer(), shopMenu);
            shopMenu.displayGUI();
        }
    }

}
