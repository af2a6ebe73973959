// Stand-in host: starts the stand-in server in the working folder, loads the plug-in jar given on the command
// line, and plays the players from standard input. Not part of the plug-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {

    private final Server server;
    private final Economy economy;
    private final CommandSender consoleSender;

    /** Registers the economy, as Vault and an economy plug-in would, then loads and enables the plug-in. */
    public Console(File folder, URL plugin, Economy economy, PrintStream out) throws Exception {
        this.server = new Server(folder, out);
        this.economy = economy;
        this.consoleSender = message -> server.print("[console] " + message);
        server.getServicesManager().register(Economy.class, economy);
        server.loadPlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar standin.jar PLUGIN.jar   (the working folder is the server folder)");
            System.exit(2);
        }
        Console console = new Console(new File("."), new File(args[0]).toURI().toURL(), new MemoryEconomy(), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!console.run(line)) {
                return;
            }
        }
        console.run("stop");
    }

    /** Runs one line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
            case "":
                break;
            case "stop":
                server.stop();
                return false;
            case "join":
                if (server.getPlayer(words[1]) != null) {
                    throw new IllegalArgumentException(words[1] + " is online already");
                }
                server.join(words[1]);
                break;
            case "quit":
                server.quit(player(words[1]));
                break;
            case "cmd":
                server.dispatchCommand(words[1].equals("console") ? consoleSender : player(words[1]), line.substring(line.indexOf('/')));
                break;
            case "give":
                Player receiver = player(words[1]);
                ItemStack stack = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                receiver.getInventory().addItem(stack).values().forEach(rest -> receiver.getWorld().dropItem(receiver.getLocation(), rest));
                break;
            case "money":
                economy.depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                break;
            case "deny":
                player(words[1]).deny(words[2]);
                break;
            case "click":
                boolean own = words[2].equals("inv");
                int at = own ? 3 : 2;
                ClickType type = words.length > at + 1 ? ClickType.valueOf(words[at + 1].toUpperCase()) : ClickType.LEFT;
                server.print("click " + (server.click(player(words[1]), own, Integer.parseInt(words[at]), type) ? "cancelled" : "allowed"));
                break;
            case "drag":
                server.print("drag " + (server.drag(player(words[1])) ? "cancelled" : "allowed"));
                break;
            case "close":
                player(words[1]).closeInventory();
                break;
            case "show":
                show(player(words[1]));
                break;
            default:
                server.print("unknown line: " + line + " (join, quit, cmd, give, money, deny, click, drag, close, show, stop)");
            }
        } catch (RuntimeException e) {
            server.print("cannot read \"" + line + "\": " + e);
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private void show(Player player) {
        Inventory menu = player.getOpenInventory();
        server.print("menu: " + (menu == null ? "none" : menu.getTitle()));
        if (menu != null) {
            list(menu);
        }
        server.print("cursor: " + (player.getItemOnCursor() == null ? "empty" : player.getItemOnCursor()));
        server.print("inventory:");
        list(player.getInventory());
        server.print("balance: " + economy.format(economy.getBalance(player)));
    }

    private void list(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                server.print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }
}
