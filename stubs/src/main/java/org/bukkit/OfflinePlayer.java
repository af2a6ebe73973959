// Stand-in for the Bukkit API (1.12 line): only what the plug-in calls. Not the real source.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    /** The online player with this id, or null. */
    Player getPlayer();
}
