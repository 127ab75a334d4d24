package org.bukkit;

/** Stand-in for Paper's Material: the item types that GalveLio's menus show. */
public enum Material {
    ARROW, BARRIER, EMERALD, GRAY_STAINED_GLASS_PANE, LIME_DYE, LIME_WOOL, NOTE_BLOCK, PLAYER_HEAD,
    RED_DYE, RED_WOOL, SPYGLASS, WHITE_BANNER, WHITE_DYE
}
