// Stand-in for the Bukkit API (1.12 line): the plug-in's materials and a few to trade. Not the real source.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, BOOK, WOOD_DOOR, IRON_DOOR,
    STAINED_GLASS_PANE, SKULL_ITEM
}
