package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Paper's Entity: something standing at a location. */
public abstract class Entity {
    protected Location location;

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }
}
