package org.bukkit;

/** Stand-in for Paper's SoundCategory: the volume sliders a sound plays under. */
public enum SoundCategory {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE, UI
}
