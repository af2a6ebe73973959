// Stand-in for the Bukkit API (1.12 line): only what the plug-in calls. Not the real source.
package org.bukkit.command;

public class Command {

    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
