package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** Stand-in for Paper's JavaPlugin: a plugin's name, server, logger, and its config.yml in plugins/NAME/. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private ClassLoader loader;
    private FileConfiguration config;
    private final Logger logger = Logger.getAnonymousLogger();

    /** Stand-in: what the loader hands a plugin before onEnable; the log goes to the server's output. */
    public void init(Server server, String name, ClassLoader loader) {
        this.server = server;
        this.name = name;
        this.loader = loader;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.print(record.getLevel() + ": [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return new File(server.getPluginsFolder(), name);
    }

    /**
     * Unlike Paper, the jar's config.yml is not attached as defaults, so a missing key falls back
     * only to the def argument of each getter.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = FileConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml: " + e);
        }
    }

    /** Copies the jar's config.yml to the data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = loader.getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml: " + e);
        }
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
