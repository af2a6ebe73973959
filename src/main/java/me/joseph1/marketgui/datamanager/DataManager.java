package me.joseph1.marketgui.datamanager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.Shop;
import me.joseph1.marketgui.ShopItem;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps every shop in memory keyed by the owner's UUID string and mirrors the map to shops.yml.
 */
public class DataManager {

    private Main plugin = Main.getPlugin();
    private File shopFile;
    private FileConfiguration shopConfig;
    private Map<String, Shop> shopMap;

    public DataManager() {
        this.shopMap = new HashMap<>();
        // The map must exist before loading, since loadData fills it.
        this.createAndLoadFile();
    }

    /* Creates file if not already present and loads configurations. */
    public void createAndLoadFile() {
        this.shopFile = new File(this.plugin.getDataFolder(),"shops.yml");

        if(!this.shopFile.exists()) {
            this.shopFile.getParentFile().mkdirs();

            try {
                this.shopFile.createNewFile();
            } catch(IOException e) {
                // A failed create is only logged; the load below then fails on the missing file.
                e.printStackTrace();
            }
        }

        this.shopConfig = new YamlConfiguration();

        try {
            this.shopConfig.load(this.shopFile);
        } catch (InvalidConfigurationException | IOException e) {
            // The enable stops here, so no save overwrites a file that was not read.
            throw new IllegalStateException("Could not load " + this.shopFile, e);
        }

        loadData();
    }

    /* Load data from config into shopMap. */
    public void loadData() {
        // Every top-level key must be a UUID string; any other key makes UUID.fromString throw and
        // stops the load.
        this.shopConfig.getKeys(false).forEach((uuid) -> {
            boolean state = this.shopConfig.getBoolean(uuid + ".state", false);
            OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
            List<ShopItem> items = new ArrayList<>();
            boolean isConfigSection = this.shopConfig.isConfigurationSection(uuid + ".shopItems");

            if(isConfigSection) {
                ConfigurationSection configSection = this.shopConfig.getConfigurationSection(uuid + ".shopItems");
                Set<String> shopItemKeys = configSection.getKeys(false);

                for(int i = 0; i < shopItemKeys.size(); i++) {
                    String itemKey = shopItemKeys.toArray()[i].toString();
                    // Null if the entry has no item.
                    ItemStack item = this.shopConfig.getItemStack(uuid + ".shopItems." + itemKey + ".item");
                    // A missing price reads as 0.
                    int price = this.shopConfig.getInt(uuid + ".shopItems." + itemKey + ".price", 0);
                    items.add(new ShopItem(item, price));
                }
            }
            this.shopMap.put(uuid, new Shop(items, player, state));
        });
    }

    /* Saves data from shopMap to shops.yml. */
    public void saveData() {
        // Item keys are rewritten as list positions 0, 1, 2, and entries with a null item are
        // skipped, leaving gaps in the numbering.
        this.shopMap.forEach((uuid, shop) -> {
            this.shopConfig.set(uuid + ".state", shop.getState());

            List<ShopItem> items = shop.getItems();

            // Replaces the whole shopItems section so items removed since the last save do not
            // linger in the file.
            this.shopConfig.createSection(uuid + ".shopItems");
            for(int i = 0; i < items.size(); i++) {
                if(items.get(i).getItem() != null) {
                    this.shopConfig.set(uuid + ".shopItems." + i + ".item", items.get(i).getItem());
                    this.shopConfig.set(uuid + ".shopItems." + i + ".price", items.get(i).getPrice());
                }
            }

        });
        try {
            this.shopConfig.save(this.shopFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* Removes a single shop's entries, and then its emptied key, from the loaded config. */
    public void delDataConfig(String uuid) {
        this.shopConfig.set(uuid + ".state", null);
        this.shopConfig.set(uuid + ".player", null);
        this.shopConfig.set(uuid + ".shopItems", null);
        // An emptied key would still be loaded as a shop after a restart.
        this.shopConfig.set(uuid, null);
    }

    public Map<String, Shop> getShopMap() {
        return this.shopMap;
    }

    /**
     * Refuses to replace an existing shop and returns false; on success the file is saved
     * immediately.
     */
    public boolean addData(String uuid, Shop shop) {
        if(this.shopMap.get(uuid) != null) {
            return false;
        }
        this.shopMap.put(uuid, shop);
        saveData();
        return true;
    }

    /**
     * Removes the shop from the map and its entries from shops.yml, since saveData only writes shops
     * still in the map.
     */
    public boolean delData(String uuid) {
        this.shopMap.remove(uuid);
        delDataConfig(uuid);
        saveData();
        // Always true, since the key was just removed.
        if(this.shopMap.get(uuid) == null) {
            return true;
        }
        return false;
    }

    public Shop getData(String uuid) {
        return this.shopMap.get(uuid);
    }

}
