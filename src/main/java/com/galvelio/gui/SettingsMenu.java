/*
 * A three-row chest menu that shows and edits plugin config values: four on/off toggles, a death
 * sound picked from a preset list, a bounded sound radius, and a button that opens the team menu.
 * open builds a fresh inventory tagged with a SettingsMenuHolder, fills it with panes and then has
 * refreshItems draw the buttons from the current config. onInventoryClick recognizes the menu by
 * that holder, cancels clicks inside it, changes the config key for the clicked slot, saves, and
 * redraws the same open inventory. onInventoryDrag blocks drags that touch the menu. The plugin
 * config is the only state; the menu keeps nothing per player, so each redraw shows whatever the
 * config holds at that moment.
 */
package com.galvelio.gui;

import com.galvelio.GalveLioPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Settings GUI — a single menu that centralizes the server-wide settings.
 *
 * Layout (27 slots, three rows):
 *  - Slot 9  : Ban-on-death toggle (death-ban.enabled).
 *  - Slot 11 : Spectator-mode-on-death toggle (enable-death-spectator).
 *  - Slot 13 : Death sound (cycles through the preset list with click / right-click).
 *  - Slot 15 : Death sound radius (+/-50 click, +/-250 shift-click).
 *  - Slot 17 : Freeze all players toggle.
 *  - Slot 20 : Global PVP toggle.
 *  - Slot 24 : Button that opens the team-management menu (/team).
 */
public class SettingsMenu implements Listener {

    /**
     * Display only; both event handlers identify the menu by its holder type, never by this title.
     */
    private static final String MENU_TITLE = ChatColor.DARK_GRAY + "Scripted SMP - Settings";
    /**
     * Three rows of nine. It also serves as the boundary between the menu's raw slots (0 to 26)
     * and the player's inventory below.
     */
    private static final int SIZE = 27;

    /**
     * Slots are row * 9 + column: 9, 11, 13, 15 and 17 are on the middle row, 20 and 24 on the
     * bottom row. They must stay distinct and below SIZE, because the click switch matches on
     * them.
     */
    private static final int SLOT_BAN = 9;
    private static final int SLOT_SPECTATOR = 11;
    private static final int SLOT_SOUND = 13;
    private static final int SLOT_RADIUS = 15;
    private static final int SLOT_FREEZE = 17;
    private static final int SLOT_PVP = 20;
    private static final int SLOT_TEAMS = 24;

    // Short preset list (loud/memorable sounds), click to cycle through them.
    private static final String[] SOUND_PRESETS = {
        "ENTITY_WITHER_SPAWN",
        "ENTITY_WITHER_DEATH",
        "ENTITY_ENDER_DRAGON_GROWL",
        "ENTITY_ENDER_DRAGON_DEATH",
        "ENTITY_LIGHTNING_BOLT_THUNDER",
        "ENTITY_GENERIC_EXPLODE",
        "BLOCK_ANVIL_LAND",
        "ENTITY_ELDER_GUARDIAN_CURSE",
        "ENTITY_GHAST_SCREAM",
        "ENTITY_WARDEN_SONIC_BOOM"
    };

    /**
     * Radius changes are always clamped to RADIUS_MIN..RADIUS_MAX.
     */
    private static final int RADIUS_STEP = 50;
    private static final int RADIUS_STEP_SHIFT = 250;
    private static final int RADIUS_MIN = 10;
    private static final int RADIUS_MAX = 5000;

    private final GalveLioPlugin plugin;

    public SettingsMenu(GalveLioPlugin plugin) {
        this.plugin = plugin;
    }

    /** Opens (or reopens) the settings GUI in front of the given player. */
    public void open(Player player) {
        // The holder is created first because createInventory takes it. The inventory is then
        // handed back to the holder once it exists.
        SettingsMenuHolder holder = new SettingsMenuHolder();
        Inventory inv = plugin.getServer().createInventory(holder, SIZE, MENU_TITLE);
        holder.setInventory(inv);

        // Decorative background: fill every slot with glass panes.
        ItemStack filler = namedItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        // Buttons are drawn over these panes afterwards, so every slot without a button keeps a
        // pane.
        for (int i = 0; i < SIZE; i++) {
            inv.setItem(i, filler);
        }

        // Must run after the filler loop, or the panes would overwrite the buttons.
        refreshItems(inv);
        player.openInventory(inv);
        player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.6f, 1.2f);
    }

    /** (Re)draws all active buttons based on the current configuration. */
    private void refreshItems(Inventory inv) {
        FileConfiguration config = plugin.getConfig();

        // These defaults must match the ones in onInventoryClick. For example, with
        // enable-death-spectator missing, the button shows ON and the first click writes false.
        boolean banEnabled = config.getBoolean("death-ban.enabled", false);
        boolean spectatorEnabled = config.getBoolean("enable-death-spectator", true);
        String currentSound = config.getString("death-sound.sound", "ENTITY_WITHER_SPAWN");
        // The radius is stored as a double, and the cast truncates it, so 512.7 shows as 512.
        int radius = (int) config.getDouble("sound-radius", 500.0);
        boolean freezeEnabled = config.getBoolean("freeze.enabled", false);
        boolean pvpEnabled = config.getBoolean("pvp.enabled", true);

        inv.setItem(SLOT_BAN, buildToggleItem(
            "Ban on death",
            banEnabled,
            List.of(
                "When ON: the player is banned and",
                "kicked from the server the moment they die.")));

        inv.setItem(SLOT_SPECTATOR, buildToggleItem(
            "Spectator mode on death",
            spectatorEnabled,
            List.of(
                "When ON: the player enters Spectator",
                "mode after respawning.")));

        inv.setItem(SLOT_SOUND, buildSoundItem(currentSound));
        inv.setItem(SLOT_RADIUS, buildRadiusItem(radius));

        inv.setItem(SLOT_FREEZE, buildToggleItem(
            "Freeze ALL players",
            freezeEnabled,
            List.of(
                "When ON: every player without operator",
                "permissions can't move or do anything.",
                "Operators are not affected.")));

        inv.setItem(SLOT_PVP, buildToggleItem(
            "Global PVP",
            pvpEnabled,
            List.of(
                "When OFF: players can no longer",
                "damage each other at all, server-wide.")));

        inv.setItem(SLOT_TEAMS, buildTeamsButton());
    }

    /** Effect-toggle item that turns green (lime wool) when ON, red (red wool) when OFF. */
    private ItemStack buildToggleItem(String label, boolean enabled, List<String> extraLore) {
        Material material = enabled ? Material.LIME_WOOL : Material.RED_WOOL;
        String status = enabled
            ? ChatColor.GREEN + "ON"
            : ChatColor.RED + "OFF";

        // Lore order: status line, blank line, dark-gray description lines, blank line, click
        // hint.
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Status: " + status);
        lore.add("");
        for (String l : extraLore) {
            lore.add(ChatColor.DARK_GRAY + l);
        }
        lore.add("");
        lore.add(ChatColor.YELLOW + "Click to toggle.");

        // The empty string makes the expression string concatenation; ChatColor values cannot be
        // added to each other directly.
        return namedItem(material, ChatColor.GOLD + "" + ChatColor.BOLD + label, lore);
    }

    private ItemStack buildSoundItem(String currentSound) {
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Current sound:");
        // Shows the raw config value, which may be a sound outside the preset list.
        lore.add(ChatColor.WHITE + currentSound);
        lore.add("");
        lore.add(ChatColor.YELLOW + "Left click: " + ChatColor.GRAY + "next sound");
        lore.add(ChatColor.YELLOW + "Right click: " + ChatColor.GRAY + "previous sound");
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + "(Any other Minecraft sound can still be");
        lore.add(ChatColor.DARK_GRAY + "typed manually into config.yml)");

        return namedItem(Material.NOTE_BLOCK,
            ChatColor.GOLD + "" + ChatColor.BOLD + "Death sound", lore);
    }

    private ItemStack buildRadiusItem(int radius) {
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Current radius: " + ChatColor.WHITE + radius + " blocks");
        lore.add("");
        lore.add(ChatColor.YELLOW + "Left click: " + ChatColor.GRAY + "+" + RADIUS_STEP);
        lore.add(ChatColor.YELLOW + "Right click: " + ChatColor.GRAY + "-" + RADIUS_STEP);
        lore.add(ChatColor.YELLOW + "Shift+left: " + ChatColor.GRAY + "+" + RADIUS_STEP_SHIFT);
        lore.add(ChatColor.YELLOW + "Shift+right: " + ChatColor.GRAY + "-" + RADIUS_STEP_SHIFT);

        return namedItem(Material.SPYGLASS,
            ChatColor.GOLD + "" + ChatColor.BOLD + "Death sound radius", lore);
    }

    private ItemStack buildTeamsButton() {
        List<String> lore = List.of(
            ChatColor.GRAY + "Create teams, add players,",
            ChatColor.GRAY + "manage PVP and visibility.",
            "",
            ChatColor.YELLOW + "Click to open.");
        return namedItem(Material.WHITE_BANNER,
            ChatColor.GOLD + "" + ChatColor.BOLD + "Manage teams (/team)", lore);
    }

    /**
     * If the item has no meta, it is returned unnamed. Null lore leaves the lore unset, which is
     * how the filler pane gets only a blank name.
     */
    private ItemStack namedItem(Material type, String name, List<String> lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            if (lore != null) {
                meta.setLore(lore);
            }
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------------------------------------------------------------
    // Interaction handling
    // ---------------------------------------------------------------

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The holder check runs first, so clicks in every other inventory pass through untouched.
        Inventory top = event.getInventory();
        if (!(top.getHolder() instanceof SettingsMenuHolder)) {
            return;
        }
        // Raw slots 0 to 26 are the menu. Higher raw slots belong to the player's inventory, and
        // clicks outside the window give a negative value.
        int raw = event.getRawSlot();
        // Only handle clicks inside the GUI itself (ignore clicks on the player inventory).
        if (raw < 0 || raw >= SIZE) {
            return;
        }

        // Cancelled for every menu slot, filler included, so no item can be taken out of the menu.
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        FileConfiguration config = plugin.getConfig();
        boolean changed = false;

        switch (raw) {
            case SLOT_BAN -> {
                boolean current = config.getBoolean("death-ban.enabled", false);
                config.set("death-ban.enabled", !current);
                changed = true;
            }
            case SLOT_SPECTATOR -> {
                boolean current = config.getBoolean("enable-death-spectator", true);
                config.set("enable-death-spectator", !current);
                changed = true;
            }
            case SLOT_SOUND -> {
                String current = config.getString("death-sound.sound", "ENTITY_WITHER_SPAWN");
                // A right-click steps backward; any other click type steps forward.
                String next = event.isRightClick() ? previousPreset(current) : nextPreset(current);
                config.set("death-sound.sound", next);
                changed = true;
            }
            case SLOT_RADIUS -> {
                int current = (int) config.getDouble("sound-radius", 500.0);
                int step = event.isShiftClick() ? RADIUS_STEP_SHIFT : RADIUS_STEP;
                int delta = event.isRightClick() ? -step : step;
                // Clamping traced: 30 with a right-click gives 30 - 50 = -20, which becomes 10;
                // 4900 with shift+left gives 5150, which becomes 5000. A config value outside the
                // range is pulled into range on the first click.
                int next = Math.max(RADIUS_MIN, Math.min(RADIUS_MAX, current + delta));
                // Written as a double so it matches the getDouble reads.
                config.set("sound-radius", (double) next);
                changed = true;
            }
            case SLOT_FREEZE -> {
                boolean current = config.getBoolean("freeze.enabled", false);
                boolean newValue = !current;
                config.set("freeze.enabled", newValue);
                changed = true;
                // The broadcast text comes from config when present; otherwise the & coded
                // fallback is used.
                String msgKey = newValue ? "messages.freeze-on" : "messages.freeze-off";
                String fallback = newValue
                    ? "&c&lThe server has been frozen by staff."
                    : "&aThe server has been unfrozen.";
                broadcast(config.getString(msgKey, fallback));
            }
            case SLOT_PVP -> {
                boolean current = config.getBoolean("pvp.enabled", true);
                boolean newValue = !current;
                config.set("pvp.enabled", newValue);
                changed = true;
                String msgKey = newValue ? "messages.pvp-on" : "messages.pvp-off";
                String fallback = newValue
                    ? "&aPVP has been turned ON."
                    : "&cPVP has been turned OFF.";
                broadcast(config.getString(msgKey, fallback));
            }
            case SLOT_TEAMS -> {
                // Returns early because no config changed, which skips the save, redraw and click
                // sound. The menu is closed before the team list opens.
                player.closeInventory();
                plugin.getTeamMenu().openList(player);
                return;
            }
            // Filler slots leave changed false, so nothing is saved or played.
            default -> { }
        }

        // Each change is saved at once. refreshItems redraws the already open inventory in place
        // instead of reopening it.
        if (changed) {
            plugin.saveConfig();
            refreshItems(top);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.6f, 1.4f);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        Inventory top = event.getInventory();
        if (!(top.getHolder() instanceof SettingsMenuHolder)) {
            return;
        }
        // A drag is cancelled if any of its raw slots is in the menu; drags only across the
        // player's inventory are allowed.
        for (int slot : event.getRawSlots()) {
            if (slot < SIZE) {
                event.setCancelled(true);
                return;
            }
        }
    }

    /** Broadcasts a configurable "&" colored message to all players. */
    private void broadcast(String rawMessage) {
        // Converts & codes into Minecraft color codes before broadcasting.
        String text = ChatColor.translateAlternateColorCodes('&', rawMessage);
        plugin.getServer().broadcastMessage(text);
    }

    private String nextPreset(String current) {
        int index = indexOfPreset(current);
        // An unknown sound gives index -1, so the next preset is index 0: a custom sound in config
        // becomes ENTITY_WITHER_SPAWN on a left-click.
        int next = (index + 1) % SOUND_PRESETS.length;
        return SOUND_PRESETS[next];
    }

    private String previousPreset(String current) {
        int index = indexOfPreset(current);
        // Adding the length keeps the operand non-negative, since Java's % keeps the sign. From
        // index 0: (0 - 1 + 10) % 10 = 9, the last preset. From an unknown sound (-1): (-1 - 1 +
        // 10) % 10 = 8, ENTITY_GHAST_SCREAM.
        int prev = (index - 1 + SOUND_PRESETS.length) % SOUND_PRESETS.length;
        return SOUND_PRESETS[prev];
    }

    private int indexOfPreset(String current) {
        if (current == null) {
            return -1;
        }
        // Trimming and upper-casing let " entity_wither_death " match index 1. Locale.ROOT keeps
        // upper-casing the same in every server locale.
        String normalized = current.trim().toUpperCase(Locale.ROOT);
        for (int i = 0; i < SOUND_PRESETS.length; i++) {
            if (SOUND_PRESETS[i].equals(normalized)) {
                return i;
            }
        }
        return -1;
    }
}
