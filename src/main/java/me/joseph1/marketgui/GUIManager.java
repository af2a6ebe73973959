package me.joseph1.marketgui;

import java.util.HashMap;
import java.util.Map;

import me.joseph1.marketgui.gui.GUI;

import org.bukkit.entity.Player;

/**
 * Tracks which GUI each online player has open; listeners look a player up here to decide whether
 * clicks belong to a plugin menu.
 */
public class GUIManager {

    private Map<Player, GUI> playerGUIMap;

    public GUIManager() {
        playerGUIMap = new HashMap<>();
    }

    public void addGUI(Player player, GUI gui) {
        playerGUIMap.put(player, gui);
    }

    public void removeGUI(Player player) {
        playerGUIMap.remove(player);
    }

    public GUI getGUI(Player player) {
        return playerGUIMap.get(player);
    }

    public void closeAll() {
        // Closing fires close events, whose handler removes entries, so a copy of the map is
        // iterated.
        new HashMap<>(playerGUIMap).forEach((player, gui) -> player.closeInventory());
    }

}
