package org.bukkit.entity;

/** Stand-in for Paper's HumanEntity: who clicks in an inventory. */
public abstract class HumanEntity extends Entity {
}
