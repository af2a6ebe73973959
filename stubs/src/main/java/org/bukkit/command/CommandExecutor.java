// Stand-in for the Bukkit API (1.12 line): only what the plug-in calls. Not the real source.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
