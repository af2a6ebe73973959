// Stand-in for the Bukkit API (1.12 line): only what the plug-in calls. Not the real source.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements OfflinePlayer, HumanEntity, CommandSender {

    private final Server server;
    private final String name;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> denied = new HashSet<>();
    /**
     * Null when no menu is open; Bukkit's getOpenInventory then gives the player's own view, never
     * null.
     */
    private Inventory openInventory;
    private ItemStack cursor;
    private boolean online;

    public Player(Server server, String name, UUID id) {
        this.server = server;
        this.name = name;
        this.id = id;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return id; }

    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    public Player getPlayer() { return online ? this : null; }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + ChatColor.stripColor(message));
    }

    /** Every permission, unless the console took it away. */
    public boolean hasPermission(String permission) {
        return !denied.contains(permission);
    }

    public void deny(String permission) {
        denied.add(permission);
    }

    public PlayerInventory getInventory() { return inventory; }

    public World getWorld() { return server.getWorld(); }

    public Location getLocation() { return new Location(name); }

    public ItemStack getItemOnCursor() { return cursor; }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** The open menu, or null. */
    public Inventory getOpenInventory() { return openInventory; }

    /** Closes the open menu first, as the server does. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        Inventory closed = openInventory;
        if (closed == null) {
            return;
        }
        openInventory = null;
        server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }
}
