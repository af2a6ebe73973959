// Stand-in for the Bukkit API (1.12 line): a place is named by who stands there. Not the real source.
package org.bukkit;

public class Location {

    private final String standing;

    public Location(String standing) {
        this.standing = standing;
    }

    @Override
    public String toString() {
        return standing + "'s feet";
    }
}
