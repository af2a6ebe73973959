// Stand-in for the Bukkit API (1.12 line): only what the plug-in calls. Not the real source.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Keeps its own meta copy; getItemMeta gives a SkullMeta for skulls and a plain ItemMeta for other
 * types.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /**
     * Fixed at 64 in this stub, unlike Bukkit, which takes the limit from the material.
     */
    public int getMaxStackSize() { return 64; }

    /** A copy of the meta; air has none. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    /** Keeps a copy. */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // Always true in this stub; Bukkit returns false for meta that does not apply to the type.
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && Objects.equals(getItemMeta(), other.getItemMeta());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && amount == ((ItemStack) other).amount && isSimilar((ItemStack) other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, getItemMeta());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }

    /** A plain map, as written to a configuration file. */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        map.put("damage", (int) durability);
        if (meta != null) {
            Map<String, Object> metaMap = new LinkedHashMap<>();
            if (meta.getDisplayName() != null) metaMap.put("display-name", meta.getDisplayName());
            if (meta.getLore() != null) metaMap.put("lore", meta.getLore());
            if (meta instanceof SkullMeta && ((SkullMeta) meta).getOwner() != null) {
                metaMap.put("skull-owner", ((SkullMeta) meta).getOwner());
            }
            // Bukkit stores the ItemMeta object here; this stub writes a plain map.
            map.put("meta", metaMap);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")),
                ((Number) map.get("amount")).intValue(), ((Number) map.get("damage")).shortValue());
        Map<String, Object> metaMap = (Map<String, Object>) map.get("meta");
        if (metaMap != null) {
            ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName((String) metaMap.get("display-name"));
            itemMeta.setLore((List<String>) metaMap.get("lore"));
            if (itemMeta instanceof SkullMeta) ((SkullMeta) itemMeta).setOwner((String) metaMap.get("skull-owner"));
            item.setItemMeta(itemMeta);
        }
        return item;
    }

    @Override
    public String toString() {
        ItemMeta shown = getItemMeta();
        String name = shown == null || shown.getDisplayName() == null ? "" : " \"" + ChatColor.stripColor(shown.getDisplayName()) + "\"";
        String lore = shown == null || shown.getLore() == null ? "" : " " + shown.getLore();
        return type + " x" + amount + name + lore;
    }
}
