/*
 * Unlike a Paper server's game loop, this host acts only on input lines: each becomes one command
 * or event on the calling thread, and scheduled tasks run right after it.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Paper server's host: loads one plugin by its plugin.yml, calls onEnable, then
 * turns each input line into a player action (see README.md) and prints what the players get.
 */
public class Main {
    private static final String USAGE = "usage: join NAME [op] | quit NAME | cmd NAME COMMAND [ARGS...]"
        + " | click NAME SLOT [left|right|shift-left|shift-right] | drag NAME SLOT... | show NAME"
        + " | chat NAME TEXT... | die NAME | respawn NAME | move NAME X Y Z [WORLD] | use NAME | break NAME"
        + " | place NAME | hit NAME VICTIM | shoot NAME VICTIM";

    private final Server server;
    private final JavaPlugin plugin;
    private final Map<String, Map<String, Object>> commands;
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            server.print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Starts a server in folder with the plugin jar (or classes folder) loaded and enabled. */
    public Main(File folder, File pluginFile, PrintStream out) throws Exception {
        server = new Server(folder, out);
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, Main.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, (String) description.get("name"), loader);
        commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        // Paper calls onLoad before onEnable; this host calls only onEnable.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar server.jar PLUGIN.jar");
            System.exit(2);
        }
        Main main = new Main(new File("."), new File(args[0]),
            new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            main.handle(line);
        }
    }

    /** Carries out one input line, then runs the tasks it scheduled. */
    public void handle(String line) {
        try {
            act(line.trim().split("\\s+"));
        } catch (NoSuchElementException e) {
            server.print(e.getMessage());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print(USAGE);
        }
        // Scheduled tasks run only here, once per input line, not on Paper's clock of twenty ticks
        // a second.
        server.getScheduler().tick();
    }

    private void act(String[] w) {
        if (w[0].equals("join")) {
            server.join(w[1], w.length > 2 && w[2].equals("op"));
            return;
        }
        if (w[0].equals("cmd")) {
            command(w[1].equals("console") ? console : player(w[1]), w[2], Arrays.copyOfRange(w, 3, w.length));
            return;
        }
        Player p = player(w[1]);
        switch (w[0]) {
            case "quit" -> server.quit(p);
            case "click" -> {
                String click = w.length > 3 ? w[3] : "left";
                if (!click.matches("(shift-)?(left|right)")) {
                    throw new IllegalArgumentException(click);
                }
                fire(new InventoryClickEvent(p, open(p), Integer.parseInt(w[2]), click));
            }
            case "drag" -> fire(new InventoryDragEvent(open(p),
                Arrays.stream(w, 2, w.length).map(Integer::valueOf).collect(Collectors.toSet())));
            case "show" -> show(open(p));
            case "chat" -> {
                String text = String.join(" ", Arrays.copyOfRange(w, 2, w.length));
                // Paper fires this event off the main thread for player chat, but here it runs on
                // the calling thread and an uncancelled message is broadcast as <name> text.
                if (fire(new AsyncPlayerChatEvent(p, text))) {
                    server.broadcastMessage("<" + p.getName() + "> " + text);
                }
            }
            case "die" -> fire(new PlayerDeathEvent(p));
            case "respawn" -> fire(new PlayerRespawnEvent(p));
            case "move" -> {
                World world = w.length > 5 ? server.getWorld(w[5]) : p.getLocation().getWorld();
                Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                if (fire(new PlayerMoveEvent(p, p.getLocation(), to))) {
                    p.teleport(to);
                }
            }
            case "use" -> fire(new PlayerInteractEvent(p));
            case "break" -> fire(new BlockBreakEvent(p));
            case "place" -> fire(new BlockPlaceEvent(p));
            case "hit", "shoot" -> {
                Player victim = player(w[2]);
                // Paper would apply the damage; here an uncancelled hit only prints a line, and a
                // shot's projectile starts at the shooter's location.
                if (fire(new EntityDamageByEntityEvent(w[0].equals("hit") ? p : new Projectile(p.getLocation(), p), victim))) {
                    server.print("[" + victim.getName() + "] hurt by " + p.getName());
                }
            }
            default -> throw new IllegalArgumentException(w[0]);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new NoSuchElementException(name + " is not online");
        }
        return player;
    }

    private Inventory open(Player player) {
        if (player.getTopInventory() == null) {
            throw new NoSuchElementException(player.getName() + " has no inventory open");
        }
        return player.getTopInventory();
    }

    /** Fires the event; prints "cancelled" and answers false when a listener cancelled it. */
    private boolean fire(Event event) {
        server.getPluginManager().callEvent(event);
        if (event instanceof Cancellable cancellable && cancellable.isCancelled()) {
            server.print("cancelled");
            return false;
        }
        return true;
    }

    private void command(CommandSender sender, String label, String[] args) {
        if (!commands.containsKey(label)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        Object permission = commands.get(label) == null ? null : commands.get(label).get("permission");
        if (permission != null && !sender.hasPermission(permission.toString())) {
            sender.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command.");
        } else {
            plugin.onCommand(sender, new Command(label), label, args);
        }
    }

    private void show(Inventory inventory) {
        server.print(inventory.getTitle());
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                String lore = meta.getLore() == null ? "" : " " + meta.getLore();
                server.print(i + ": " + item.getType() + " " + meta.getDisplayName() + lore);
            }
        }
    }
}
