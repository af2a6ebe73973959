// Stand-in for the Bukkit API (1.12 line): a world whose drops are printed. Not the real source.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    private final Server server;

    public World(Server server) {
        this.server = server;
    }

    /**
     * Only prints the drop; Bukkit spawns an Item entity and returns it.
     */
    public void dropItem(Location location, ItemStack item) {
        server.print("[drop] " + item + " at " + location);
    }
}
