package org.bukkit.projectiles;

/** Stand-in for Paper's ProjectileSource: what can shoot a projectile. */
public interface ProjectileSource {
}
