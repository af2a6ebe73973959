package me.joseph1.marketgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Console;
import standin.MemoryEconomy;

/**
 * Each job of the plug-in, played through the stand-in server's console as a user would: the server reads
 * plugin.yml, enables Main, and the lines send joins, commands, clicks and closes.
 */
public class MarketGUITest {

    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;
    private boolean refuseWithdrawals;
    private final MemoryEconomy economy = new MemoryEconomy() {
        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            return refuseWithdrawals ? new EconomyResponse(0, getBalance(player), ResponseType.FAILURE, "refused")
                    : super.withdrawPlayer(player, amount);
        }
    };

    @Before
    public void start() throws Exception {
        console = new Console(server.getRoot(), new File("target/classes").toURI().toURL(), economy,
                new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void noErrors() {
        String all = new String(out.toByteArray(), StandardCharsets.UTF_8);
        assertFalse(all, all.contains("Exception") || all.contains("cannot read"));
    }

    /** Runs the console lines and returns what they printed. */
    private String run(String... lines) {
        int from = out.size();
        for (String line : lines) {
            console.run(line);
        }
        return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
    }

    private void restart() throws Exception {
        run("stop");
        start();
    }

    private String shopsFile() throws Exception {
        return new String(Files.readAllBytes(new File(server.getRoot(), "plugins/MarketGUI/shops.yml").toPath()), StandardCharsets.UTF_8);
    }

    /** With Manage Market open, the player lists one of the material at price 10. */
    private void list(String player, String material) {
        run("give " + player + " " + material, "click " + player + " inv 0", "click " + player + " 0",
                "click " + player + " 7", "click " + player + " 4");
    }

    /** alice lists a diamond at 10 and opens her shop; bob, with money, opens the purchase screen for it. */
    private void bobBuysAliceDiamond(int money) {
        run("join alice", "join bob", "cmd alice /shop", "click alice 1");
        list("alice", "DIAMOND");
        run("click alice 52", "close alice", "money bob " + money, "cmd bob /shop", "click bob 2", "click bob 0", "click bob 0");
    }

    @Test
    public void enableLoadsDataRegistersAndTakesTheEconomy() throws Exception {
        assertTrue(new File(server.getRoot(), "plugins/MarketGUI/shops.yml").exists());
        Object main = Bukkit.getPluginManager().getPlugin("MarketGUI");
        assertSame(economy, main.getClass().getMethod("getEconomy").invoke(null));
        assertTrue(run("join alice", "cmd alice /shop", "show alice").contains("menu: Market Menu"));
    }

    @Test
    public void shopCommandOpensTheMenuOrRefuses() {
        assertEquals("", run("cmd console /shop"));
        run("join bob", "deny bob marketgui.shop");
        assertEquals("[bob] You do not have the permission required to use this command.\n[bob] /shop\n",
                run("cmd bob /shop").replace("\r", ""));
        assertTrue(run("show bob").contains("menu: none"));
    }

    @Test
    public void mainMenuLeadsToManageMarketAndMarketList() {
        String menu = run("join alice", "cmd alice /shop", "show alice");
        assertTrue(menu.contains("1: SKULL_ITEM x1 \"My Shop\" [Items in shop: 0]"));
        assertTrue(menu.contains("2: BOOK x1 \"Shop Directory\""));
        assertTrue(run("click alice 1", "show alice").contains("menu: Manage Market"));
        assertTrue(run("click alice 53", "click alice 2", "show alice").contains("menu: Market List"));
        run("join bob", "deny bob marketgui.manageshop");
        assertFalse(run("cmd bob /shop", "show bob").contains("My Shop"));
    }

    @Test
    public void manageMarketOpensTheShopAndGoesBack() throws Exception {
        String opened = run("join alice", "cmd alice /shop", "click alice 1", "click alice 52", "show alice");
        assertTrue(opened.contains("52: WOOD_DOOR x1 \"Shop Open\" [Click to close]"));
        assertTrue(run("click alice 53", "show alice").contains("menu: Market Menu"));
        run("stop");
        assertTrue(shopsFile().contains("state: true"));
    }

    @Test
    public void listingAnItemAtAPrice() {
        run("join alice", "give alice DIAMOND 3", "cmd alice /shop", "click alice 1");
        assertTrue(run("click alice inv 0").contains("click allowed"));
        assertTrue(run("click alice 0", "show alice").contains("menu: Set Price"));
        String listed = run("click alice 8", "click alice 7", "click alice 6", "click alice 4", "show alice");
        assertTrue(listed.contains("menu: Manage Market"));
        assertTrue(listed.contains("0: DIAMOND x3 [, Price: 111]"));
        assertTrue(listed.contains("cursor: empty\ninventory:\nbalance"));
    }

    // The price steps and their floor, and the stack handed back
    @Test
    public void setPriceStepsStopAtZeroAndHandTheItemBack() {
        run("join alice", "give alice DIAMOND", "cmd alice /shop", "click alice 1", "click alice inv 0", "click alice 0");
        assertTrue(run("click alice 8", "click alice 7", "click alice 2", "show alice").contains("[Price: 109,"));
        assertTrue(run("click alice 1", "click alice 0", "show alice").contains("[Price: 0,"));
        assertTrue(run("click alice 4 SHIFT_LEFT", "click alice 4 MIDDLE", "show alice").contains("menu: Set Price"));
        String back = run("click alice 4 RIGHT", "show alice");
        assertTrue(back.contains("menu: Manage Market") && back.contains("inventory:\n  0: DIAMOND x1"));
        assertFalse(back.contains("Price:"));
        run("click alice inv 0", "give alice STONE 2304", "click alice 0");
        assertTrue(run("close alice").contains("[drop] DIAMOND x1 at alice's feet"));
    }

    @Test
    public void takingBackAListedItem() {
        run("join alice", "cmd alice /shop", "click alice 1");
        list("alice", "DIAMOND");
        run("give alice STONE 2304");
        String back = run("click alice 0 RIGHT", "show alice");
        assertTrue(back.contains("[drop] DIAMOND x1 at alice's feet"));
        assertFalse(back.contains("Price:"));
    }

    // An entry already sold is refused by take-back and by purchase
    @Test
    public void aSoldEntryIsRefused() {
        bobBuysAliceDiamond(100);
        run("join carol", "money carol 100", "cmd carol /shop", "click carol 2", "click carol 0", "click carol 0");
        run("cmd alice /shop", "click alice 1");
        assertTrue(run("click bob 4").contains("[bob] [Market] Transaction successful!"));
        assertTrue(run("click carol 4").contains("[carol] This item was already sold."));
        assertTrue(run("click alice 0 RIGHT").contains("[alice] This item was already sold."));
        assertTrue(run("show carol").contains("balance: $100.00"));
    }

    // In Manage Market, a shop view and Market List
    @Test
    public void pagingShowsTheSecondPageAndStopsAtBothEnds() {
        run("join alice", "join bob", "cmd alice /shop", "click alice 1");
        list("alice", "SKULL_ITEM");
        for (int i = 0; i < 44; i++) {
            list("alice", "DIRT");
        }
        assertFalse(run("show alice").contains("Page"));
        list("alice", "DIAMOND");
        assertTrue(run("click alice 48", "show alice").contains("49: STAINED_GLASS_PANE x1 \"Page 1/2\""));
        String last = run("click alice 50", "click alice 50", "show alice");
        assertTrue(last.contains("49: STAINED_GLASS_PANE x1 \"Page 2/2\"") && last.contains("0: DIAMOND x1 [, Price: 10]"));
        assertFalse(last.contains("1: DIRT"));
        run("click alice 52", "cmd bob /shop", "click bob 2", "click bob 0");
        assertTrue(run("click bob 0", "show bob").contains("menu: Confirm Purchase"));
        run("cmd bob /shop", "click bob 2", "click bob 0");
        assertTrue(run("click bob 50", "show bob").contains("0: DIAMOND x1 [, Price: 10]"));
        assertTrue(run("click alice 48", "click alice 0 RIGHT", "show alice").contains("inventory:\n  0: SKULL_ITEM x1"));
        List<String> joins = new ArrayList<>();
        for (int i = 0; i < 44; i++) {
            joins.add("join p" + i);
        }
        run(joins.toArray(new String[0]));
        assertTrue(run("cmd bob /shop", "click bob 2", "click bob 48", "show bob").contains("\"Page 1/2\""));
        assertTrue(run("click bob 50", "click bob 50", "show bob").contains("\"Page 2/2\""));
    }

    // Pages left behind when the shop shrinks under an open menu
    @Test
    public void pagingAfterTheShopShrinks() {
        run("join alice", "join bob", "join carol", "money bob 20", "cmd alice /shop", "click alice 1");
        for (int i = 0; i < 91; i++) {
            list("alice", "DIRT");
        }
        run("click alice 52", "cmd carol /shop", "click carol 2", "click carol 0", "click carol 50", "click carol 50", "click alice 50");
        for (int i = 0; i < 45; i++) {
            run("click alice 0 RIGHT");
        }
        for (int i = 0; i < 2; i++) {
            run("cmd bob /shop", "click bob 2", "click bob 0", "click bob 0", "click bob 4");
        }
        assertTrue(run("click alice 0 RIGHT", "click carol 48").contains("[alice] This item was already sold."));
        run("cmd alice /shop", "click alice 1");
        list("alice", "DIRT");
        list("alice", "DIRT");
        for (int i = 0; i < 46; i++) {
            run("click alice 0 RIGHT");
        }
        String empty = run("click alice 50", "click carol 50", "show alice", "show carol");
        assertTrue(empty.contains("menu: Manage Market") && empty.contains("menu: alice's Shop"));
    }

    @Test
    public void marketListShowsOpenShopsOnly() {
        run("join alice", "join bob", "cmd alice /shop", "click alice 1");
        list("alice", "DIAMOND");
        run("click alice 52", "close alice", "join carol", "cmd carol /shop", "click carol 2");
        String shown = run("show carol");
        assertTrue(shown.contains("0: SKULL_ITEM x1 \"alice\" [Items in shop: 1]"));
        assertFalse(shown.contains("bob") || shown.contains("1: SKULL_ITEM"));
        assertTrue(run("click carol 0", "show carol").contains("menu: alice's Shop"));
        assertTrue(run("cmd carol /shop", "click carol 2", "click carol 53", "show carol").contains("menu: Market Menu"));
    }

    @Test
    public void shopViewShowsPricesAndLeadsToConfirmPurchase() {
        run("join alice", "cmd alice /shop", "click alice 1");
        list("alice", "DIAMOND");
        run("click alice 52", "join bob", "cmd bob /shop", "click bob 2", "click bob 0");
        assertTrue(run("show bob").contains("0: DIAMOND x1 [, Price: 10]"));
        assertTrue(run("click bob 53", "show bob").contains("menu: Market Menu"));
        assertTrue(run("click bob 2", "click bob 0", "click bob 0", "show bob").contains("menu: Confirm Purchase"));
    }

    @Test
    public void purchaseMovesMoneyAndItem() throws Exception {
        bobBuysAliceDiamond(100);
        String bought = run("click bob 4");
        assertTrue(bought.contains("[bob] [Market] Transaction successful!"));
        assertTrue(bought.contains("[alice] [Market] You received $10.00!"));
        String bob = run("show bob");
        assertTrue(bob.contains("menu: none") && bob.contains("0: DIAMOND x1") && bob.contains("balance: $90.00"));
        assertTrue(run("show alice").contains("balance: $10.00"));
        run("stop");
        assertFalse(shopsFile().contains("DIAMOND"));
    }

    // Refusals, a right click and a full inventory
    @Test
    public void purchaseRefusalsAndOverflow() {
        bobBuysAliceDiamond(5);
        assertTrue(run("click bob 4").contains("[bob] You do not have enough money for that item."));
        run("money bob 95", "cmd bob /shop", "click bob 2", "click bob 0", "click bob 0");
        refuseWithdrawals = true;
        assertTrue(run("click bob 4").contains("[bob] [Market] Transaction failed."));
        refuseWithdrawals = false;
        run("cmd bob /shop", "click bob 2", "click bob 0", "click bob 0");
        assertTrue(run("click bob 4 RIGHT", "show bob").contains("menu: none\ncursor: empty\ninventory:\nbalance: $100.00"));
        run("give bob STONE 2304", "cmd bob /shop", "click bob 2", "click bob 0", "click bob 0");
        assertTrue(run("click bob 4").contains("[drop] DIAMOND x1 at bob's feet"));
    }

    // Of two equal listings, the one bought leaves and the other stays for sale
    @Test
    public void buyingOneOfTwoEqualListings() {
        run("join alice", "cmd alice /shop", "click alice 1");
        list("alice", "DIAMOND");
        list("alice", "DIAMOND");
        run("click alice 52", "close alice", "join bob", "money bob 100");
        run("cmd bob /shop", "click bob 2", "click bob 0", "click bob 1", "click bob 4");
        String second = run("cmd bob /shop", "click bob 2", "click bob 0", "click bob 0", "click bob 4", "show bob");
        assertTrue(second.contains("Transaction successful!") && second.contains("0: DIAMOND x2"));
    }

    @Test
    public void shopsPersistAcrossARestart() throws Exception {
        run("join alice");
        String alice = Bukkit.getServer().getPlayer("alice").getUniqueId().toString();
        assertTrue(shopsFile().contains(alice + ":\n  state: false"));
        run("cmd alice /shop", "click alice 1");
        list("alice", "DIAMOND");
        run("click alice 52");
        restart();
        run("join bob", "money bob 100", "cmd bob /shop", "click bob 2");
        assertTrue(run("click bob 0", "show bob").contains("menu: alice's Shop\n  0: DIAMOND x1 [, Price: 10]"));
        run("join alice", "click bob 0");
        String bought = run("click bob 4", "show bob");
        assertTrue(bought.contains("[alice] [Market] You received $10.00!") && bought.contains("menu: none"));
        Object main = Bukkit.getPluginManager().getPlugin("MarketGUI");
        Object data = main.getClass().getMethod("getDataManager").invoke(main);
        data.getClass().getMethod("delData", String.class).invoke(data, alice);
        assertFalse(shopsFile().contains(alice));
    }

    // A shops.yml that cannot be read stops the enable and is left as it was
    @Test
    public void anUnreadableShopsFileIsNotOverwritten() throws Exception {
        run("join alice", "stop");
        String broken = shopsFile().replace("state: false", "state: [false");
        Files.write(new File(server.getRoot(), "plugins/MarketGUI/shops.yml").toPath(), broken.getBytes(StandardCharsets.UTF_8));
        try {
            start();
            run("join bob", "stop");
        } catch (IllegalStateException expected) {
        }
        assertEquals(broken, shopsFile());
    }

    @Test
    public void menusAreProtectedWhileOpen() {
        run("join alice", "give alice DIAMOND", "cmd alice /shop");
        assertTrue(run("click alice 3").contains("click cancelled"));
        assertTrue(run("click alice inv 0 SHIFT_LEFT").contains("click cancelled"));
        assertTrue(run("drag alice").contains("drag cancelled"));
        assertTrue(run("click alice inv 0").contains("click allowed"));
        run("click alice inv 0", "close alice");
        assertTrue(run("click alice inv 0 SHIFT_LEFT", "drag alice").contains("click allowed\ndrag allowed"));
        run("cmd alice /shop", "quit alice", "join alice");
        assertTrue(run("drag alice").contains("drag allowed"));
    }

    @Test
    public void disableClosesEveryMenuAndSaves() throws Exception {
        run("join alice", "join bob", "give bob DIAMOND", "cmd alice /shop", "click alice 1", "click alice 52");
        run("cmd bob /shop", "click bob 1", "click bob inv 0", "click bob 0", "stop");
        assertTrue(shopsFile().contains("state: true"));
        assertTrue(run("show bob").contains("menu: none\ncursor: empty\ninventory:\n  0: DIAMOND x1"));
        assertTrue(run("show alice").contains("menu: none"));
    }
}
