/*
 * Exercises each feature end to end through org.bukkit.Main, which loads the compiled plugin from
 * target/classes and takes text lines. Tests send actions through run and check the printed text
 * or the config file the plugin saved. Click lines name menu slots, so moving a button breaks the
 * matching test.
 */
package com.galvelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Main;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plugin, loaded by the stand-in server as the start command loads it. */
class GalveLioTest {

    /**
     * JUnit gives each test its own empty folder, so configs and bans never carry over between
     * tests.
     */
    @TempDir
    Path dir;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Stays null until start, so a test that never calls start gets a server in dir with the
     * default config.
     */
    private Main server;

    /** Starts the server in folder, with config.yml holding yaml when it is not null. */
    private void start(Path folder, String yaml) throws Exception {
        if (yaml != null) {
            Files.createDirectories(folder.resolve("plugins/GalveLio"));
            Files.writeString(folder.resolve("plugins/GalveLio/config.yml"), yaml);
        }
        server = new Main(folder.toFile(), new File("target/classes"), new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Runs the lines and answers what they printed, colour codes left out. */
    private String run(String... lines) throws Exception {
        if (server == null) {
            start(dir, null);
        }
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        // A section sign and the one character after it form a colour code, so the red permission
        // message still matches as plain text.
        return out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
    }

    private FileConfiguration savedConfig() {
        // Always reads the file under dir, never the configs of servers started in subfolders.
        return FileConfiguration.loadConfiguration(dir.resolve("plugins/GalveLio/config.yml").toFile());
    }

    private static int count(String text, String part) {
        // The part is a regex and limit -1 keeps trailing empty pieces: "cancelled\ncancelled\n"
        // splits on "cancelled" into three pieces, giving 2.
        return text.split(part, -1).length - 1;
    }

    @Test
    void startWritesConfigAndOpensMenusForOperatorsOnly() throws Exception {
        // Bob fails the host's permission check, so onCommand never runs for him; the console
        // passes that check and onCommand refuses it as a non-player.
        String out = run("join Alice op", "join Bob", "cmd Alice settings", "cmd Alice team", "cmd Bob settings",
            "cmd console team");
        assertTrue(out.contains("[Alice] open Scripted SMP - Settings (27)"));
        assertTrue(out.contains("[Alice] open Teams - list (54)"));
        assertTrue(out.contains("[Bob] I'm sorry, but you do not have permission"));
        assertFalse(out.contains("[Bob] open"));
        assertTrue(out.contains("[console] Only players can use this command."));
        FileConfiguration config = savedConfig();
        // Each key must exist in the saved file after start.
        for (String key : new String[] {"death-ban.enabled", "death-ban.message", "enable-death-spectator",
                "death-sound.enabled", "death-sound.sound", "death-sound.category", "death-sound.volume",
                "death-sound.pitch", "sound-radius", "freeze.enabled", "pvp.enabled", "messages.freeze-on",
                "messages.freeze-off", "messages.pvp-on", "messages.pvp-off"}) {
            assertTrue(config.get(key, null) != null, key);
        }
    }

    @Test
    void banOnDeathBansAndKicksPlayersWithoutBypass() throws Exception {
        // Death ban is off by default, so Bob's first death kicks nobody.
        assertFalse(run("join Alice op", "join Bob", "die Bob").contains("kicked"));
        // Slot 9 toggles the death ban, and the change is saved to disk at once.
        run("cmd Alice settings", "click Alice 9");
        assertTrue(savedConfig().getBoolean("death-ban.enabled", false));
        // Alice is an operator and keeps playing; Bob is kicked, and the recorded ban makes his
        // rejoin print refused.
        String out = run("die Alice", "die Bob", "join Bob");
        assertFalse(out.contains("[Alice] kicked"));
        assertTrue(out.contains("[Bob] kicked: You died and have been banned."));
        assertTrue(out.contains("[Bob] refused: You died and have been banned."));
    }

    @Test
    void spectatorOnRespawnOnlyWhileOn() throws Exception {
        assertTrue(run("join Alice op", "die Alice", "respawn Alice").contains("[Alice] game mode SPECTATOR"));
        // Spectator on respawn is ON by default, and slot 11 turns it off.
        run("cmd Alice settings", "click Alice 11");
        assertFalse(run("die Alice", "respawn Alice").contains("game mode"));
    }

    @Test
    void deathSoundReachesPlayersInRadiusAndSameWorld() throws Exception {
        // Carl is 600 blocks away and Dan shares Bob's coordinates but in the nether, so neither
        // hears at the default radius.
        String out = run("join Alice op", "join Bob", "join Carl", "join Dan", "move Carl 600 64 0",
            "move Dan 0 64 0 nether", "die Bob");
        assertTrue(out.contains("[Alice] sound ENTITY_WITHER_SPAWN PLAYERS 10.0 1.0 at 0.0 64.0 0.0 world"));
        assertTrue(out.contains("[Bob] sound ENTITY_WITHER_SPAWN"));
        assertFalse(out.contains("[Carl] sound") || out.contains("[Dan] sound"));
        // One shift-left on slot 15 raises the radius enough to cover Carl's 600 blocks.
        run("cmd Alice settings", "click Alice 15 shift-left");
        assertTrue(run("die Bob").contains("[Carl] sound ENTITY_WITHER_SPAWN"));
    }

    @Test
    void soundPresetsWrapBothWays() throws Exception {
        // From the default preset, right lands on ENTITY_WARDEN_SONIC_BOOM and a left click brings
        // back ENTITY_WITHER_SPAWN.
        run("join Alice op", "cmd Alice settings", "click Alice 13 right");
        assertTrue(run("die Alice").contains("sound ENTITY_WARDEN_SONIC_BOOM"));
        run("click Alice 13");
        assertTrue(run("die Alice").contains("sound ENTITY_WITHER_SPAWN"));
    }

    @Test
    void radiusStaysWithinBounds() throws Exception {
        // Two shift-right clicks stop at the floor of 10, twenty shift-left clicks stop at 5000,
        // and one right click takes off 50.
        run("join Alice op", "cmd Alice settings", "click Alice 15 shift-right", "click Alice 15 shift-right");
        assertEquals(10.0, savedConfig().getDouble("sound-radius", 0));
        for (int i = 0; i < 20; i++) {
            run("click Alice 15 shift-left");
        }
        assertEquals(5000.0, savedConfig().getDouble("sound-radius", 0));
        run("click Alice 15 right");
        assertEquals(4950.0, savedConfig().getDouble("sound-radius", 0));
    }

    @Test
    void deathSoundFallsBackClampsPitchAndCanBeSilenced() throws Exception {
        // Each start uses its own subfolder so configs aren't shared; keys left out keep their
        // defaults, such as volume 10.0.
        start(dir.resolve("a"), "death-sound:\n  sound: NOPE\n  category: NOPE\n  pitch: 5.0\n");
        String out = run("join Alice", "die Alice");
        // Unknown names fall back to ENTITY_WITHER_SPAWN and PLAYERS with one warning each, and
        // pitch 5.0 is clamped to 2.0.
        assertTrue(out.contains("sound ENTITY_WITHER_SPAWN PLAYERS 10.0 2.0"));
        assertTrue(out.contains("WARNING: [GalveLio] Invalid sound name in config.yml: 'NOPE'."));
        assertTrue(out.contains("WARNING: [GalveLio] Invalid sound category in config.yml: 'NOPE'."));
        start(dir.resolve("b"), "death-sound:\n  pitch: 0.1\n");
        // Pitch 0.1 is raised to 0.5.
        assertTrue(run("join Alice", "die Alice").contains("sound ENTITY_WITHER_SPAWN PLAYERS 10.0 0.5"));
        start(dir.resolve("c"), "death-sound:\n  enabled: false\n");
        assertFalse(run("join Alice", "die Alice").contains("sound"));
    }

    @Test
    void freezeStopsNonOperatorsOnly() throws Exception {
        run("join Alice op", "join Bob", "cmd Alice settings");
        assertTrue(run("click Alice 17").contains("[Bob] The server has been frozen by staff."));
        // Bob's move, use, break and place are all cancelled, giving 4.
        assertEquals(4, count(run("move Bob 5 64 5", "use Bob", "break Bob", "place Bob"), "cancelled"));
        assertFalse(run("move Alice 5 64 5", "use Alice", "break Alice", "place Alice").contains("cancelled"));
        // The death sound still plays at 0 64 0 because Bob's move was cancelled.
        assertTrue(run("die Bob").contains("[Alice] sound ENTITY_WITHER_SPAWN PLAYERS 10.0 1.0 at 0.0 64.0 0.0"));
        assertTrue(run("click Alice 17").contains("[Bob] The server has been unfrozen."));
        assertFalse(run("move Bob 5 64 5", "use Bob").contains("cancelled"));
    }

    @Test
    void globalPvpOffStopsPlayerDamage() throws Exception {
        run("join Alice op", "join Bob", "cmd Alice settings");
        assertTrue(run("click Alice 20").contains("[Bob] PVP has been turned OFF."));
        // A punch and a projectile from Bob are both cancelled while PvP is off.
        assertEquals(2, count(run("hit Bob Alice", "shoot Bob Alice"), "cancelled"));
        assertTrue(run("click Alice 20").contains("[Bob] PVP has been turned ON."));
        assertEquals(2, count(run("hit Bob Alice", "shoot Bob Alice"), "\\[Alice\\] hurt by Bob"));
    }

    @Test
    void createTeamFromChat() throws Exception {
        // Slot 24 opens the team list and slot 4 asks for a name; that chat line is cancelled, so
        // it is not broadcast.
        String out = run("join Alice op", "cmd Alice settings", "click Alice 24", "click Alice 4", "chat Alice Red");
        assertTrue(out.contains("[Alice] open Teams - list (54)"));
        assertTrue(out.contains("[Alice] Type the new team's name in chat"));
        assertFalse(out.contains("<Alice> Red"));
        assertTrue(out.contains("[Alice] Created team \"Red\"."));
        assertTrue(out.contains("[Alice] open Team: Red (27)"));
        // Slot 0 in the team view returns to the list, which shows the team as a banner in slot 9;
        // slot 0 there returns to settings.
        assertTrue(run("click Alice 0", "show Alice").contains("9: WHITE_BANNER Red"));
        assertTrue(run("click Alice 0").contains("[Alice] open Scripted SMP - Settings"));
    }

    @Test
    void badTeamNamesAreRefused() throws Exception {
        run("join Alice op", "cmd Alice team", "click Alice 4", "chat Alice Red");
        // An empty name comes from "chat Alice " because handle trims the line; 17 letters, a
        // space and an existing name are also refused.
        String[][] cases = {{"cancel", "Team creation cancelled."}, {"", "Invalid name"},
            {"abcdefghijklmnopq", "Invalid name"}, {"Red Team", "Invalid name"}, {"Red", "already exists"}};
        for (String[] c : cases) {
            assertTrue(run("cmd Alice team", "click Alice 4", "chat Alice " + c[0]).contains(c[1]), c[0]);
        }
        // After every refusal the prompt is gone, so plain chat is broadcast again.
        assertTrue(run("chat Alice hello").contains("<Alice> hello"));
    }

    @Test
    void addAndRemoveTeamMembers() throws Exception {
        run("join Alice op", "join Bob", "cmd Alice team", "click Alice 4", "chat Alice Red", "click Alice 10");
        // The second click on slot 10 adds Bob, and that screen then no longer shows him.
        assertTrue(run("click Alice 10").contains("[Alice] Added Bob to team Red."));
        assertFalse(run("show Alice").contains("Bob"));
        assertTrue(run("click Alice 0", "show Alice").contains("- Bob"));
        // Slot 12 lists members as heads starting at slot 9, and clicking a head removes that
        // player.
        String out = run("click Alice 12", "show Alice");
        assertTrue(out.contains("9: PLAYER_HEAD Bob"));
        assertTrue(run("click Alice 9").contains("[Alice] Removed Bob from team Red."));
        assertTrue(run("click Alice 0", "show Alice").contains("(none)"));
    }

    @Test
    void teamSettingsToggleCycleAndDelete() throws Exception {
        run("join Alice op", "cmd Alice team", "click Alice 4", "chat Alice Red");
        // Slots 14 and 16 turn those team settings to RED_WOOL; after a left click on slot 20 the
        // colour reads WHITE.
        String out = run("click Alice 14", "click Alice 16", "click Alice 20", "show Alice");
        assertTrue(out.contains("14: RED_WOOL PVP in team"));
        assertTrue(out.contains("16: RED_WOOL See invisible teammates"));
        assertTrue(out.contains("Current: WHITE"));
        assertTrue(run("click Alice 20 right", "show Alice").contains("Current: DARK_RED"));
        assertTrue(run("click Alice 20", "show Alice").contains("Current: WHITE"));
        // A plain right click on delete only explains itself; shift-right deletes.
        assertTrue(run("click Alice 24 right").contains("Shift + right click it."));
        assertTrue(run("click Alice 24 shift-right").contains("[Alice] Team \"Red\" has been deleted."));
        assertFalse(run("show Alice").contains("Red"));
    }

    @Test
    void menusHoldStill() throws Exception {
        run("join Alice op", "cmd Alice settings");
        // Slots inside the 27-slot menu are cancelled, while slot 30 lies in the player's own
        // inventory.
        assertTrue(run("click Alice 0").contains("cancelled"));
        assertFalse(run("click Alice 30").contains("cancelled"));
        // A drag is cancelled when any of its slots, such as 5, is in the menu.
        assertTrue(run("drag Alice 30 5").contains("cancelled"));
        assertFalse(run("drag Alice 30 31").contains("cancelled"));
        run("cmd Alice team");
        assertTrue(run("click Alice 53", "drag Alice 60 2").endsWith("cancelled\ncancelled\n"));
        assertFalse(run("click Alice 60", "drag Alice 60").contains("cancelled"));
        // Quitting drops the pending name prompt, so Blue is plain chat after rejoining.
        run("click Alice 4", "quit Alice", "join Alice op");
        assertTrue(run("chat Alice Blue").contains("<Alice> Blue"));
    }
}
