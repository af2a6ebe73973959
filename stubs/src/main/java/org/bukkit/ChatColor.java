// Stand-in for the Bukkit API (1.12 line): only what the plug-in calls. Not the real source.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), GRAY('7'), BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
