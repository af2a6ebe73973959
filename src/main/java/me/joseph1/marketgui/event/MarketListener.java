package me.joseph1.marketgui.event;

import java.util.ArrayList;
import java.util.Map;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.Shop;
import me.joseph1.marketgui.gui.GUI;
import me.joseph1.marketgui.gui.SetPriceGUI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Routes inventory events to the player's open plugin GUI and keeps the GUI registry in step with
 * opening, closing and quitting.
 */
public class MarketListener implements Listener {

    private static Main plugin = Main.getPlugin();

    @EventHandler
    private void onPlayerGUIClick(InventoryClickEvent event) {

        //If clicked inventory is null cancel.
        if(event.getClickedInventory() == null)
            return;

        //If player is not a player cancel.
        if(!(event.getWhoClicked() instanceof Player))
            return;

        //Get gui by player interacting. If gui = null, cancel.
        GUI gui = plugin.getGuiManager().getGUI((Player) event.getWhoClicked());
        if(gui == null)
            return;

        // Blocked by default so no item moves while a plugin menu is open unless a branch below
        // allows it.
        event.setCancelled(true);

        // Shift-clicks in the player's own inventory stay cancelled, since they would move items
        // into the menu.
        if(event.getClickedInventory() == event.getWhoClicked().getInventory() && event.isShiftClick())
            return;

        //If clicked inventory is the same as what is stored in gui.
        if(event.getClickedInventory() == gui.getInventory()) {
            //If click is not allowed.
            event.setCancelled(gui.getCancelOnClick());
            gui.interactGUI(event);

        } else {
            //If click is allowed.
            event.setCancelled(false);
        }
    }

    @EventHandler
    private void onPlayerDragInventory(InventoryDragEvent event) {
        //If clicked inventory is null cancel.
        if(event.getInventory() == null)
            return;

        //If player is not a player cancel.
        if(!(event.getWhoClicked() instanceof Player))
            return;

        //Get gui by player interacting. If gui = null, cancel.
        GUI gui = plugin.getGuiManager().getGUI((Player) event.getWhoClicked());
        if(gui == null)
            return;

        // Drags over the menu are always blocked; drags elsewhere are allowed.
        event.setCancelled(true);

        //If clicked inventory is the same as what is stored in gui.
        if(event.getInventory() == gui.getInventory()) {
            //If click is not allowed.
            event.setCancelled(true);
        } else {
            //If click is allowed.
            event.setCancelled(false);
        }
    }

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent event) {

        // Every joining player gets an empty, closed shop the first time, so shop lookups by UUID
        // do not return null later.
        if(plugin.getDataManager().getData(event.getPlayer().getUniqueId().toString()) == null) {
            plugin.getDataManager().addData(event.getPlayer().getUniqueId().toString(), new Shop(new ArrayList<>(), event.getPlayer(), false));
        }
    }

    @EventHandler
    private void onPlayerCloseInventory(InventoryCloseEvent event) {

        if(!(event.getPlayer() instanceof Player))
            return;

        GUI gui = plugin.getGuiManager().getGUI((Player) event.getPlayer());
        if(gui == null)
            return;

        // Closing the price screen returns the held item to the player, dropping anything that
        // does not fit at their feet.
        if(gui instanceof SetPriceGUI) {
            if(gui.getInventory() == event.getInventory()) {
                Map<Integer, ItemStack> extraItems = event.getPlayer().getInventory().addItem(((SetPriceGUI) gui).getOrigItem());
                if(extraItems.size() > 0) {
                    for (ItemStack item : extraItems.values()) {
                        event.getPlayer().getWorld().dropItem(event.getPlayer().getLocation(), item);
                    }
                }
            }
        }


        // Removed only if the closed inventory is the registered one; opening a new menu from
        // inside an old one fires a close for the old inventory after the new GUI has been
        // registered.
        if(gui.getInventory() == event.getInventory())
            plugin.getGuiManager().removeGUI((Player) event.getPlayer());

    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        // Keeps the registry from holding Player objects after logout.
        plugin.getGuiManager().removeGUI(event.getPlayer());
    }



}
