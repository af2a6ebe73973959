// Stand-in for the Bukkit API (1.12 line): a place is named by who stands there. Not the real source.
package org.bukkit;

public class Location {

    private final World world;
    private final String standing;

    public Location(World world, String standing) {
        this.world = world;
        this.standing = standing;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public String toString() {
        return standing + "'s feet";
    }
}
