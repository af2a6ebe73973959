package me.joseph1.marketgui.gui;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the buttons and filler panes that the menus are made of.
 */
public class GUIElement {

    /* A stained glass pane of the given colour with a blank name. */
    public static ItemStack BlankItem(int color) {
        return BlankItem(color, " ");
    }

    /* A stained glass pane; the colour is the pane's durability. */
    public static ItemStack BlankItem(int color, String name) {
        return CreateItem(name, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) color), null);
    }

    /* Names the given item and sets its lore. */
    public static ItemStack CreateItem(String name, ItemStack item, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /* Sets the given item's lore and keeps its name. */
    public static ItemStack CreateItem(ItemStack item, List<String> lore) {
        return CreateItem(item.getItemMeta().getDisplayName(), item, lore);
    }

    public static ItemStack CreateItem(String name, Material material, int amount, List<String> lore) {
        return CreateItem(name, new ItemStack(material, amount), lore);
    }

    /* A player head owned by the given player. */
    public static ItemStack CreateSkull(String name, List<String> lore, String owner) {
        ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        item.setItemMeta(meta);
        return CreateItem(name, item, lore);
    }

}
