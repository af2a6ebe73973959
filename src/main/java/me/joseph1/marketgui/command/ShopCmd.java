/*
 * Handles the shop command for players with the marketgui.shop permission by opening a fresh
 * main-menu screen. Other senders get no reply.
 */
package me.joseph1.marketgui.command;

import me.joseph1.marketgui.Main;
import me.joseph1.marketgui.gui.MarketMainMenuGUI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShopCmd implements CommandExecutor {
  
  private Main plugin;
  
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    
    this.plugin = Main.getPlugin();
    
    if(sender instanceof Player) {
      
      Player player = (Player) sender;

      if(!player.hasPermission("marketgui.shop")) {
        player.sendMessage(ChatColor.RED + "You do not have the permission required to use this command.");
        // Returning false makes Bukkit also send the command's usage text after the red message.
        return false;
      }

      MarketMainMenuGUI mainMenu = new MarketMainMenuGUI(player);
      // Registering before opening means the close event fired for any previous screen no longer
      // matches the stored GUI, so the listener keeps this new entry.
      this.plugin.getGuiManager().addGUI(player, mainMenu);
      mainMenu.displayGUI();
      
    }
    
    return true;
  }
}
