/*
 * Shows the main scoreboard's teams as chest-style inventory screens and turns clicks on them into
 * team changes. Each open method builds a fresh inventory owned by a TeamMenuHolder. The holder
 * records the screen mode, the team name and which slot stands for which team or player name.
 * onInventoryClick reads that holder back, cancels clicks in the menu's own slots and routes each
 * click to a handler for its mode. Handlers look the team up by name again on every click, so a
 * team deleted elsewhere sends the player back to the list. Creating a team leaves the menu: the
 * player's next chat message is taken as the name and handled on the main thread.
 */
package com.galvelio.gui.team;

import com.galvelio.GalveLioPlugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Menu for Minecraft's built-in scoreboard team system. Handles these screens:
 *
 * - LIST: all teams on the scoreboard, with a "create team" item in the first row.
 * - DETAIL: one team's members, PVP-in-team toggle, see-invisibles toggle, team
 *   color, and a Shift+right click delete button.
 * - ADD_PLAYER picker: 54-slot grid of online players not yet in the team.
 * - REMOVE_PLAYER picker: 54-slot grid of the team's current members.
 * - New-team naming flow: closes the menu and reads the name from chat.
 */
public class TeamMenu implements Listener {

    /**
     * Inventory sizes must be multiples of nine: 54 gives six rows and 27 gives three. The list
     * and pickers fill entries from slot 9, so a 54-slot screen shows at most 45 teams or players.
     */
    private static final int LIST_SIZE = 54;
    private static final int DETAIL_SIZE = 27;
    private static final int PICKER_SIZE = 54;

    /**
     * Ordered palette used for the team-color toggle button. Cycled by clicking.
     */
    private static final ChatColor[] TEAM_COLORS = new ChatColor[] {
        ChatColor.WHITE, ChatColor.RED, ChatColor.GOLD, ChatColor.YELLOW,
        ChatColor.GREEN, ChatColor.DARK_GREEN, ChatColor.AQUA, ChatColor.DARK_AQUA,
        ChatColor.BLUE, ChatColor.DARK_BLUE, ChatColor.LIGHT_PURPLE, ChatColor.DARK_PURPLE,
        ChatColor.GRAY, ChatColor.DARK_GRAY, ChatColor.BLACK, ChatColor.DARK_RED
    };

    private final GalveLioPlugin plugin;
    /**
     * Players whose next chat message is read as a new team name. promptTeamName adds them; onChat
     * removes them on the first message, and onQuit removes them when they leave.
     */
    private final Set<UUID> awaitingTeamName = new HashSet<>();

    public TeamMenu(GalveLioPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Fetched on every use rather than cached, so teams created or changed by commands show up the
     * next time a screen is built.
     */
    private Scoreboard scoreboard() {
        return plugin.getServer().getScoreboardManager().getMainScoreboard();
    }

    // -------------------------------------------------------------------------
    // LIST: all teams
    // -------------------------------------------------------------------------

    public void openList(Player player) {
        // The holder must exist before createInventory, which takes it as owner, and then receives
        // the inventory back through setInventory.
        TeamMenuHolder holder = new TeamMenuHolder(TeamMenuMode.LIST, null);
        Inventory inv = plugin.getServer().createInventory(holder, LIST_SIZE,
            ChatColor.DARK_GRAY + "Teams - list");
        holder.setInventory(inv);

        ItemStack filler = namedItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < LIST_SIZE; i++) {
            inv.setItem(i, filler);
        }

        inv.setItem(0, namedItem(Material.ARROW, ChatColor.YELLOW + "Back to main menu", null));
        inv.setItem(4, namedItem(Material.EMERALD,
            ChatColor.GREEN + "" + ChatColor.BOLD + "Create a new team",
            List.of(ChatColor.GRAY + "Click and type a name in chat.")));

        // Teams start on the second row because the first row holds the back and create buttons.
        // Each slot also records the team name, which handleListClick uses to open the team. Teams
        // past slot 53 are not shown.
        int slot = 9;
        for (Team team : scoreboard().getTeams()) {
            if (slot >= LIST_SIZE) break;

            inv.setItem(slot, buildTeamListItem(team));
            holder.putSlotData(slot, team.getName());
            slot++;
        }

        player.openInventory(inv);
    }

    private ItemStack buildTeamListItem(Team team) {
        // A team with no color, or with RESET, gets a white title so the name is still drawn in a
        // real color.
        ChatColor color = team.getColor() == null || team.getColor() == ChatColor.RESET
            ? ChatColor.WHITE : team.getColor();

        List<String> lore = new ArrayList<>();
        // Counts every entry string on the team, including members who are offline.
        lore.add(ChatColor.GRAY + "Members: " + ChatColor.WHITE + team.getEntries().size());
        lore.add(ChatColor.GRAY + "PVP in team: "
            + (team.allowFriendlyFire() ? ChatColor.GREEN + "ON" : ChatColor.RED + "OFF"));
        lore.add("");
        lore.add(ChatColor.YELLOW + "Click to manage.");

        return namedItem(Material.WHITE_BANNER,
            color + "" + ChatColor.BOLD + team.getName(), lore);
    }

    // -------------------------------------------------------------------------
    // DETAIL: one team
    // -------------------------------------------------------------------------

    public void openDetail(Player player, String teamName) {
        // The name came from a slot recorded when an earlier screen was built, so the team may
        // have been unregistered since then.
        Team team = scoreboard().getTeam(teamName);
        if (team == null) {
            player.sendMessage(color("&cThat team no longer exists."));
            openList(player);
            return;
        }

        // The detail screen stores no slot data. handleDetailClick works from the fixed slot
        // numbers 0, 10, 12, 14, 16, 20 and 24, which must stay in step with the layout drawn
        // here.
        TeamMenuHolder holder = new TeamMenuHolder(TeamMenuMode.DETAIL, teamName);
        Inventory inv = plugin.getServer().createInventory(holder, DETAIL_SIZE,
            ChatColor.DARK_GRAY + "Team: " + team.getName());
        holder.setInventory(inv);

        refreshDetail(inv, team);
        player.openInventory(inv);
    }

    /** Rebuild the detail inventory in place. Called after each toggle so state is instant. */
    private void refreshDetail(Inventory inv, Team team) {
        // Every slot is overwritten, so the same open inventory can be redrawn after a toggle
        // without reopening it or moving the player's cursor.
        ItemStack filler = namedItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < DETAIL_SIZE; i++) {
            inv.setItem(i, filler);
        }

        inv.setItem(0, namedItem(Material.ARROW, ChatColor.YELLOW + "Back to team list", null));

        // Slot 4: header item showing members.
        List<String> membersLore = new ArrayList<>();
        // Every entry gets its own lore line, so a large team produces a tall tooltip.
        membersLore.add(ChatColor.GRAY + "Members (" + team.getEntries().size() + "):");
        if (team.getEntries().isEmpty()) {
            membersLore.add(ChatColor.DARK_GRAY + "(none)");
        } else {
            for (String entry : team.getEntries()) {
                membersLore.add(ChatColor.WHITE + "- " + entry);
            }
        }
        inv.setItem(4, namedItem(Material.WHITE_BANNER,
            ChatColor.GOLD + "" + ChatColor.BOLD + team.getName(), membersLore));

        inv.setItem(10, namedItem(Material.LIME_DYE,
            ChatColor.GREEN + "" + ChatColor.BOLD + "Add player",
            List.of(ChatColor.GRAY + "Click to pick an online player.")));

        inv.setItem(12, namedItem(Material.RED_DYE,
            ChatColor.RED + "" + ChatColor.BOLD + "Remove player",
            List.of(ChatColor.GRAY + "Click to pick a member to remove.")));

        boolean pvp = team.allowFriendlyFire();
        inv.setItem(14, namedItem(pvp ? Material.LIME_WOOL : Material.RED_WOOL,
            ChatColor.GOLD + "" + ChatColor.BOLD + "PVP in team",
            List.of(
                ChatColor.GRAY + "Status: " + (pvp ? ChatColor.GREEN + "ON" : ChatColor.RED + "OFF"),
                ChatColor.DARK_GRAY + "(when ON, members can",
                ChatColor.DARK_GRAY + "damage each other)",
                "",
                ChatColor.YELLOW + "Click to toggle."
            )));

        boolean seeInvis = team.canSeeFriendlyInvisibles();
        inv.setItem(16, namedItem(seeInvis ? Material.LIME_WOOL : Material.RED_WOOL,
            ChatColor.GOLD + "" + ChatColor.BOLD + "See invisible teammates",
            List.of(
                ChatColor.GRAY + "Status: " + (seeInvis
                    ? ChatColor.GREEN + "ON" : ChatColor.RED + "OFF"),
                "",
                ChatColor.YELLOW + "Click to toggle."
            )));

        // A null color is treated as RESET, which the label shows as NONE.
        ChatColor current = team.getColor() == null ? ChatColor.RESET : team.getColor();
        String colorLabel = current == ChatColor.RESET ? "NONE" : current.name();
        // The label is prefixed with the color's own code, so the word RED, for example, is drawn
        // in red.
        inv.setItem(20, namedItem(Material.WHITE_DYE,
            ChatColor.GOLD + "" + ChatColor.BOLD + "Team color",
            List.of(
                ChatColor.GRAY + "Current: " + current + colorLabel,
                "",
                ChatColor.YELLOW + "Left click: " + ChatColor.GRAY + "next color",
                ChatColor.YELLOW + "Right click: " + ChatColor.GRAY + "previous color"
            )));

        // The click handler only deletes on Shift plus right click. Any other click here only
        // sends a hint.
        inv.setItem(24, namedItem(Material.BARRIER,
            ChatColor.RED + "" + ChatColor.BOLD + "Delete team",
            List.of(
                ChatColor.DARK_GRAY + "This permanently deletes the team.",
                "",
                ChatColor.YELLOW + "Shift + right click to confirm."
            )));
    }

    // -------------------------------------------------------------------------
    // ADD PLAYER picker
    // -------------------------------------------------------------------------

    public void openAddPlayerPicker(Player player, String teamName) {
        // Same check as in openDetail: the team may have vanished since the detail screen was
        // drawn.
        Team team = scoreboard().getTeam(teamName);
        if (team == null) {
            player.sendMessage(color("&cThat team no longer exists."));
            openList(player);
            return;
        }

        TeamMenuHolder holder = new TeamMenuHolder(TeamMenuMode.ADD_PLAYER, teamName);
        Inventory inv = plugin.getServer().createInventory(holder, PICKER_SIZE,
            ChatColor.DARK_GRAY + "Add player to: " + team.getName());
        holder.setInventory(inv);

        ItemStack filler = namedItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < PICKER_SIZE; i++) {
            inv.setItem(i, filler);
        }
        inv.setItem(0, namedItem(Material.ARROW, ChatColor.YELLOW + "Back", null));

        // Slots only advance for players who are shown, so there are no gaps. With A, B and C
        // online and B already a member, A goes in slot 9 and C in slot 10.
        int slot = 9;
        for (Player online : plugin.getServer().getOnlinePlayers()) {
            if (slot >= PICKER_SIZE) break;
            if (team.hasEntry(online.getName())) continue;

            inv.setItem(slot, playerHeadItem(online, online.getName(),
                ChatColor.GREEN + "Click to add"));
            // The name is captured when the screen is drawn, so a player who logs off before the
            // click is still added by name.
            holder.putSlotData(slot, online.getName());
            slot++;
        }

        player.openInventory(inv);
    }

    // -------------------------------------------------------------------------
    // REMOVE PLAYER picker
    // -------------------------------------------------------------------------

    public void openRemovePlayerPicker(Player player, String teamName) {
        Team team = scoreboard().getTeam(teamName);
        if (team == null) {
            player.sendMessage(color("&cThat team no longer exists."));
            openList(player);
            return;
        }

        TeamMenuHolder holder = new TeamMenuHolder(TeamMenuMode.REMOVE_PLAYER, teamName);
        Inventory inv = plugin.getServer().createInventory(holder, PICKER_SIZE,
            ChatColor.DARK_GRAY + "Remove player from: " + team.getName());
        holder.setInventory(inv);

        ItemStack filler = namedItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < PICKER_SIZE; i++) {
            inv.setItem(i, filler);
        }
        inv.setItem(0, namedItem(Material.ARROW, ChatColor.YELLOW + "Back", null));

        int slot = 9;
        // Entries are plain strings, so every entry gets a head, including one that is not a
        // player name. The head is labelled with the raw entry.
        for (String entry : team.getEntries()) {
            if (slot >= PICKER_SIZE) break;

            OfflinePlayer target = plugin.getServer().getOfflinePlayer(entry);
            inv.setItem(slot, playerHeadItem(target, entry,
                ChatColor.RED + "Click to remove"));
            // The raw entry is stored so that removeEntry later receives exactly the string the
            // team holds.
            holder.putSlotData(slot, entry);
            slot++;
        }

        player.openInventory(inv);
    }

    private ItemStack playerHeadItem(OfflinePlayer target, String displayName, String actionHint) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        // The cast relies on a PLAYER_HEAD item carrying SkullMeta. setOwningPlayer chooses the
        // skin drawn on the head.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.YELLOW + displayName);
            meta.setOwningPlayer(target);
            meta.setLore(List.of(actionHint));
            item.setItemMeta(meta);
        }
        return item;
    }

    // -------------------------------------------------------------------------
    // Event handling
    // -------------------------------------------------------------------------

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The menu is recognised only by the holder type, so the title text plays no part in
        // routing.
        if (!(event.getInventory().getHolder() instanceof TeamMenuHolder holder)) return;
        int size = event.getInventory().getSize();
        // Raw slots below the inventory size belong to the menu. Clicks in the player's own
        // inventory or outside the window (a negative raw slot) go through uncancelled.
        int slot = event.getRawSlot();
        if (slot < 0 || slot >= size) return;
        // The click is cancelled before the Player check, so a click from any other kind of entity
        // still cannot take items out of the menu.
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) return;

        switch (holder.getMode()) {
            case LIST -> handleListClick(player, holder, slot);
            case DETAIL -> handleDetailClick(player, holder.getTeamName(), slot, event);
            case ADD_PLAYER -> handleAddPlayerClick(player, holder, slot);
            case REMOVE_PLAYER -> handleRemovePlayerClick(player, holder, slot);
            default -> { }
        }
    }

    /**
     * Slot 0 goes back to the plugin's settings menu and slot 4 starts the chat prompt. Filler
     * slots have no slot data, so getSlotData returns null and nothing happens.
     */
    private void handleListClick(Player player, TeamMenuHolder holder, int slot) {
        if (slot == 0) {
            plugin.getSettingsMenu().open(player);
            return;
        }
        if (slot == 4) {
            promptTeamName(player);
            return;
        }
        String teamName = holder.getSlotData(slot);
        if (teamName != null) {
            openDetail(player, teamName);
        }
    }

    private void handleDetailClick(Player player, String teamName, int slot, InventoryClickEvent event) {
        // The team is looked up again on every click because it can be unregistered by commands
        // while the screen is open.
        Team team = scoreboard().getTeam(teamName);
        if (team == null) {
            player.sendMessage(color("&cThat team no longer exists."));
            openList(player);
            return;
        }

        switch (slot) {
            case 0 -> openList(player);
            case 10 -> openAddPlayerPicker(player, teamName);
            case 12 -> openRemovePlayerPicker(player, teamName);

            case 14 -> {
                // The current value is read and its inverse written back. refreshDetail then
                // redraws the inventory still open, so the wool switches between lime and red at
                // once.
                team.setAllowFriendlyFire(!team.allowFriendlyFire());
                refreshDetail(event.getInventory(), team);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.6f, 1.4f);
            }

            case 16 -> {
                team.setCanSeeFriendlyInvisibles(!team.canSeeFriendlyInvisibles());
                refreshDetail(event.getInventory(), team);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.6f, 1.4f);
            }

            case 20 -> {
                ChatColor current = team.getColor() == null ? ChatColor.RESET : team.getColor();
                // Left click moves forward and right click moves back through TEAM_COLORS. From
                // RED (index 1), left gives GOLD and right gives WHITE; from RESET, right click
                // gives BLACK.
                ChatColor next = event.isRightClick() ? previousColor(current) : nextColor(current);
                team.setColor(next);
                refreshDetail(event.getInventory(), team);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.6f, 1.4f);
            }

            case 24 -> {
                if (event.isShiftClick() && event.isRightClick()) {
                    String removedName = team.getName();
                    // After unregister the team object is dead, so its name is saved first for the
                    // message, and openList rebuilds the list without it.
                    team.unregister();
                    player.sendMessage(color("&aTeam \"" + removedName + "\" has been deleted."));
                    openList(player);
                } else {
                    player.sendMessage(color("&eTo delete this team, Shift + right click it."));
                }
            }

            default -> { }
        }
    }

    private void handleAddPlayerClick(Player player, TeamMenuHolder holder, int slot) {
        String teamName = holder.getTeamName();
        if (slot == 0) {
            openDetail(player, teamName);
            return;
        }

        // Filler slots and slot 0 have no slot data, so a null result means the click hit nothing
        // selectable.
        String targetName = holder.getSlotData(slot);
        if (targetName == null) return;

        Team team = scoreboard().getTeam(teamName);
        if (team == null) {
            player.sendMessage(color("&cThat team no longer exists."));
            openList(player);
            return;
        }

        // The target name came from the picker snapshot and is not checked against the current
        // online list before it is added.
        team.addEntry(targetName);
        player.sendMessage(color("&aAdded " + targetName + " to team " + team.getName() + "."));
        // Re-open the picker so the list updates without needing to re-click the Add player button.
        openAddPlayerPicker(player, teamName);
    }

    private void handleRemovePlayerClick(Player player, TeamMenuHolder holder, int slot) {
        String teamName = holder.getTeamName();
        if (slot == 0) {
            openDetail(player, teamName);
            return;
        }

        String targetName = holder.getSlotData(slot);
        if (targetName == null) return;

        Team team = scoreboard().getTeam(teamName);
        if (team == null) {
            player.sendMessage(color("&cThat team no longer exists."));
            openList(player);
            return;
        }

        // Removing an entry that is no longer on the team is not treated as an error here. The
        // reopened picker simply reflects the current entries.
        team.removeEntry(targetName);
        player.sendMessage(color("&aRemoved " + targetName + " from team " + team.getName() + "."));
        openRemovePlayerPicker(player, teamName);
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getInventory().getHolder() instanceof TeamMenuHolder)) return;
        int size = event.getInventory().getSize();
        // A drag that touches even one menu slot is cancelled as a whole. Drags that stay inside
        // the player's own inventory are left alone.
        for (int slot : event.getRawSlots()) {
            if (slot < size) {
                event.setCancelled(true);
                return;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Chat prompt for team name
    // -------------------------------------------------------------------------

    private void promptTeamName(Player player) {
        // The player is flagged before the inventory is closed. Closing does not clear the flag,
        // so the wait lasts until the next chat message or until the player quits.
        awaitingTeamName.add(player.getUniqueId());
        player.closeInventory();
        player.sendMessage(color("&eType the new team's name in chat (max 16 characters, no spaces)."));
        player.sendMessage(color("&7Type 'cancel' to abort."));
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Chat from players who are not waiting passes through untouched.
        if (!awaitingTeamName.contains(player.getUniqueId())) return;

        // Cancelling keeps the typed name out of public chat.
        event.setCancelled(true);
        String input = event.getMessage().trim();
        // The flag is cleared before the name is checked, so each prompt accepts one message.
        // After an invalid name the player must click Create again.
        awaitingTeamName.remove(player.getUniqueId());

        // The chat event can arrive off the main thread. runTask moves the scoreboard and
        // inventory work onto the main server thread, where Bukkit API calls belong.
        plugin.getServer().getScheduler().runTask(plugin, () -> handleTeamNameInput(player, input));
    }

    private void handleTeamNameInput(Player player, String input) {
        // The check ignores case, so "Cancel" also aborts, and no team named cancel can be created
        // through this menu.
        if (input.equalsIgnoreCase("cancel")) {
            player.sendMessage(color("&7Team creation cancelled."));
            openList(player);
            return;
        }

        // Names are limited to 16 chars and can't contain spaces.
        if (input.isEmpty() || input.length() > 16 || input.contains(" ")) {
            // Reached for an empty message, a 17-character name, or "Red Team". Input such as "
            // red " passes as "red" because onChat trimmed it.
            player.sendMessage(color("&cInvalid name. Use at most 16 characters, no spaces."));
            openList(player);
            return;
        }

        Scoreboard board = scoreboard();
        // Checking here gives the duplicate case its own message instead of falling through to the
        // exception path below.
        if (board.getTeam(input) != null) {
            player.sendMessage(color("&cA team with that name already exists."));
            openList(player);
            return;
        }

        try {
            // registerNewTeam throws IllegalArgumentException for names the scoreboard rejects.
            // The catch reports the library's message and returns to the list.
            Team team = board.registerNewTeam(input);
            player.sendMessage(color("&aCreated team \"" + input + "\"."));
            openDetail(player, team.getName());
        } catch (IllegalArgumentException ex) {
            player.sendMessage(color("&cCould not create the team: " + ex.getMessage()));
            openList(player);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Clearing on quit keeps a player who rejoins from having their first chat line taken as a
        // team name.
        awaitingTeamName.remove(event.getPlayer().getUniqueId());
    }

    // -------------------------------------------------------------------------
    // Color cycling helpers
    // -------------------------------------------------------------------------

    private ChatColor nextColor(ChatColor current) {
        int idx = indexOfColor(current);
        // Wraps at the end of the palette: DARK_RED at index 15 gives (15 + 1) % 16 = 0, which is
        // WHITE.
        int next = (idx + 1) % TEAM_COLORS.length;
        return TEAM_COLORS[next];
    }

    private ChatColor previousColor(ChatColor current) {
        int idx = indexOfColor(current);
        // Adding the length first keeps the operand non-negative, since Java's % can return
        // negatives. WHITE at index 0 gives (0 - 1 + 16) % 16 = 15, DARK_RED, and an unknown color
        // (-1) gives 14, BLACK.
        int prev = (idx - 1 + TEAM_COLORS.length) % TEAM_COLORS.length;
        return TEAM_COLORS[prev];
    }

    private int indexOfColor(ChatColor current) {
        for (int i = 0; i < TEAM_COLORS.length; i++) {
            if (TEAM_COLORS[i] == current) return i;
        }
        // Unknown color (e.g. RESET): the next color then wraps to the first
        // palette entry, so clicking still produces something sensible.
        return -1;
    }

    // -------------------------------------------------------------------------
    // Misc helpers
    // -------------------------------------------------------------------------

    private ItemStack namedItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta can return null, for example for AIR, in which case the item is returned
        // unnamed. A null lore leaves the item with no lore lines.
        if (meta != null) {
            meta.setDisplayName(name);
            if (lore != null) meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    private String color(String s) {
        // Turns '&' codes into Minecraft's color codes, so "&c" becomes red text.
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
