package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

/** Stand-in for Paper's Projectile: an arrow, and who shot it. */
public class Projectile extends Entity {
    private final ProjectileSource shooter;

    public Projectile(Location location, ProjectileSource shooter) {
        this.location = location;
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }
}
