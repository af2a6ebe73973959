package me.joseph1.marketgui;

import me.joseph1.marketgui.command.ShopCmd;
import me.joseph1.marketgui.datamanager.DataManager;
import me.joseph1.marketgui.event.MarketListener;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's start: makes the menu registry and the shop data, registers the listener and the shop
 * command, and takes the economy that Vault serves.
 */
public class Main extends JavaPlugin {

    private static Main plugin;
    private static Economy economy;

    private GUIManager guiManager;
    private DataManager dataManager;

    @Override
    public void onEnable() {
        // Kept first, since DataManager and the menus read it when they are made.
        plugin = this;
        guiManager = new GUIManager();
        dataManager = new DataManager();
        getServer().getPluginManager().registerEvents(new MarketListener(), this);
        getCommand("shop").setExecutor(new ShopCmd());
        economy = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
    }

    @Override
    public void onDisable() {
        guiManager.closeAll();
        dataManager.saveData();
    }

    public static Main getPlugin() {
        return plugin;
    }

    public static Economy getEconomy() {
        return economy;
    }

    public GUIManager getGuiManager() {
        return guiManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

}
