/*
 * Drives the launch-pad plug-in end to end. Before each test, the jar named by the plugin.jar
 * system property is copied into a fresh temporary plugins folder, and a Server built on that
 * folder loads and enables it. Tests then feed console lines through run(), which clears the
 * captured output first, so each call returns only what its own lines printed. They check that
 * text, the world's blocks, or config.yml, which pad() and settings() reread from disk on every
 * call. Pads are stored in config.yml under LaunchPads, keyed world,x,y,z, and server.tick()
 * advances time for the plug-in's time-outs.
 */
package me.ixvevex.launchpads;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in jar on the stand-in server from stubs/ and plays it through the console lines a person types.
 */
public class LaunchPadsTest {
    /**
     * JUnit gives each test method its own empty folder, so every test starts with no config.yml
     * and the plug-in takes its first-start path.
     */
    @TempDir
    Path dir;
    private Server server;
    /**
     * Receives everything the server logs, including the plug-in's messages with colour codes
     * stripped.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    public void start() throws Exception {
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        // The build must set plugin.jar to the built plug-in; without it the setup fails before
        // any test runs.
        Files.copy(Paths.get(System.getProperty("plugin.jar")), plugins.resolve("AdvancedLaunchPads.jar"), StandardCopyOption.REPLACE_EXISTING);
        // Cleared before the server is built, so until the first run() this buffer holds only the
        // startup log; enablingWritesTheConfigOnlyOnFirstStart reads it there.
        out.reset();
        // Autoflush makes each println reach the buffer at once, so run() sees a line's output as
        // soon as console() returns.
        server = new Server(dir.toFile(), new PrintStream(out, true, "UTF-8"));
    }

    private String run(String... lines){
        out.reset();
        for(String line : lines){
            // console() prints errors instead of throwing, so a failing line shows up in the
            // returned text and is caught by later assertions rather than aborting here.
            server.console(line);
        }
        return new String(out.toByteArray(), UTF_8);
    }

    private Path config(){
        return dir.resolve("plugins/AdvancedLaunchPads/config.yml");
    }

    private void editConfig(String from, String to) throws IOException {
        // A plain text replace; if from is not in the file, nothing changes, so from must match
        // the line exactly as the plug-in saved it.
        Files.write(config(), new String(Files.readAllBytes(config()), UTF_8).replace(from, to).getBytes(UTF_8));
    }

    private ConfigurationSection pad(String key){
        // Gives null when no pad has that key, which the tests use to assert a pad is absent.
        return ConfigurationSection.load(config().toFile()).getConfigurationSection("LaunchPads." + key);
    }

    // LaunchHeight, LaunchPower, [Particle], ParticleAmount, [Sound] and SoundVolume as config.yml holds them.
    private String settings(String key){
        ConfigurationSection pad = pad(key);
        // getString returns numbers as their text, so values read back as written. A key holding
        // empty text shows as [], while a missing key would show [null].
        return pad.getString("LaunchHeight") + " " + pad.getString("LaunchPower") + " [" + pad.getString("Particle") + "] " + pad.getString("ParticleAmount") + " [" + pad.getString("Sound") + "] " + pad.getString("SoundVolume");
    }

    // Takes the wand and makes a launchpad of a wooden plate at 10 64 -5, standing on stone.
    private String makePad(){
        // Relies on /lp wand putting the wand in slot 0, which the player holds by default.
        return run("/lp wand", "block 10 63 -5 STONE", "block 10 64 -5 WOOD_PLATE", "click 10 64 -5");
    }

    @Test
    public void enablingWritesTheConfigOnlyOnFirstStart() throws Exception {
        // Read straight from the buffer, because start() left the startup log in it and run()
        // would clear it.
        assertTrue(new String(out.toByteArray(), UTF_8).contains("Launchpad enabled!"));
        assertTrue(run("/launchpads").contains("Page 1"));
        ConfigurationSection config = ConfigurationSection.load(config().toFile());
        assertFalse(config.getBoolean("Unsafe-Values"));
        assertNotNull(config.getConfigurationSection("LaunchPads"));
        // Replaces the whole file with one line and restarts. The file must come back byte for
        // byte, so the plug-in may neither rewrite an existing config nor add defaults to it.
        Files.write(config(), "Unsafe-Values: true\n".getBytes(UTF_8));
        start();
        assertEquals("Unsafe-Values: true\n", new String(Files.readAllBytes(config()), UTF_8));
    }

    @Test
    public void theWandMakesPadsOnlyWhenHeld(){
        assertTrue(run("/lp wand").contains("the holy wand of launchpads"));
        // Slot 1 is not the wand, so the click must leave no pad behind.
        run("block 10 64 -5 WOOD_PLATE", "hold 1", "click 10 64 -5");
        assertNull(pad("world,10,64,-5"));
        run("hold 0", "click 10 64 -5");
        assertNotNull(pad("world,10,64,-5"));
    }

    @Test
    public void helpShowsItsPages(){
        assertTrue(run("/lp").contains("Page 1"));
        assertTrue(run("/lp 2").contains("Page 2"));
        assertTrue(run("/lp 3").contains("/launchpads copy"));
        assertTrue(run("/lp help 2").contains("Page 2"));
        // Page 3 is the last; page 4 gets the not-found message.
        assertTrue(run("/lp help 4").contains("Couldn't find that page."));
    }

    @Test
    public void infoShowsTheVersionFromPluginYml(){
        // The version comes from plugin.yml inside the jar.
        assertTrue(run("/lp info").contains("version: 1.0"));
    }

    @Test
    public void clickingAPlateWithTheWandMakesASelectedPadWithDefaults(){
        assertTrue(makePad().contains("Launchpad created at World: world, X: 10, Y: 64, Z: -5"));
        // Defaults in settings() order: height 1.0, power 2.0, no particle, amount 10, no sound,
        // volume 0.25.
        assertEquals("1.0 2.0 [] 10 [] 0.25", settings("world,10,64,-5"));
        ConfigurationSection pad = pad("world,10,64,-5");
        assertEquals("world 10 64 -5", pad.getString("World") + " " + pad.getInt("X") + " " + pad.getInt("Y") + " " + pad.getInt("Z"));
        assertTrue(run("/lp select world,10,64,-5").contains("You already have that launchpad selected"));
        assertTrue(run("click 10 64 -5").contains("This is already a registered launchpad."));
        // 10 63 -5 is the stone under the plate, so the click is refused and no pad is added.
        assertTrue(run("click 10 63 -5").contains("You have to click a pressure_plate."));
        assertNull(pad("world,10,63,-5"));
        // Plates whose coordinates run together into the same digits are still two pads.
        run("block 1 164 0 WOOD_PLATE", "block 11 64 0 WOOD_PLATE", "click 1 164 0");
        // Concatenated without separators, both 1 164 0 and 11 64 0 give 11640; keyed with commas
        // they are world,1,164,0 and world,11,64,0.
        assertTrue(run("click 11 64 0").contains("Launchpad created at World: world, X: 11, Y: 64, Z: 0"));
    }

    @Test
    public void selectByLookingOrByNameThenDeselect(){
        makePad();
        run("/lp deselect");
        // From 10.5 66 -4.5 with pitch 90 the player looks straight down at the plate two blocks
        // below.
        assertTrue(run("move 10.5 66 -4.5 0 90", "/lp select").contains("Selected launchpad [ world,10,64,-5 ]."));
        assertTrue(run("/lp deselect").contains("Deselescted launchpad."));
        assertTrue(run("/lp deselect").contains("You don't have any launchpad selected."));
        assertTrue(run("/lp select world,10,64,-5").contains("Selected launchpad [ world,10,64,-5 ]."));
        assertTrue(run("/lp select world,1,1,1").contains("Couldn't find any launchpad with that name."));
        // Yaw 0 and pitch 0 look level along +Z from 0.5 64 0.5, where no pad is in view.
        assertTrue(run("move 0.5 64 0.5 0 0", "/lp select").contains("You have to either specify a launchpad or look at one."));
    }

    @Test
    public void aSelectionThatIsNoPadIsDropped(){
        // The gold plate was never made a pad, yet looking at it selects it; the next command
        // finds it missing from the config and drops the selection.
        run("block 12 64 -5 GOLD_PLATE", "move 12.5 66 -4.5 0 90", "/lp select");
        assertTrue(run("/lp edit 3").contains("Therefor I will automatically deselect it for you."));
        assertTrue(run("/lp deselect").contains("You don't have any launchpad selected."));
    }

    @Test
    public void editSetsPowerAloneOrWithHeight(){
        makePad();
        // A single number sets only the power: 3 replaces 2.0 while the height stays 1.0. The
        // value is saved as typed, 3 and not 3.0.
        run("/lp edit 3");
        assertEquals("1.0 3 [] 10 [] 0.25", settings("world,10,64,-5"));
        // With two numbers the first is power and the second height, so 4 2 reads back as height
        // 2, power 4.
        run("/lp edit 4 2");
        assertEquals("2 4 [] 10 [] 0.25", settings("world,10,64,-5"));
    }

    @Test
    public void editRefusesNonNumbersAndValuesOver1000AndWarnsFrom100(){
        makePad();
        assertTrue(run("/lp edit abc").contains("Please specify a number"));
        assertTrue(run("/lp edit 1 x").contains("Please specify a number"));
        assertTrue(run("/lp edit 1001").contains("[Denied]"));
        assertTrue(run("/lp edit 1 1001").contains("[Denied]"));
        // Every refused edit left the defaults untouched.
        assertEquals("1.0 2.0 [] 10 [] 0.25", settings("world,10,64,-5"));
        assertFalse(run("/lp edit 99 99").contains("[Warning]"));
        assertTrue(run("/lp edit 100").contains("[Warning]"));
        // The warning starts at 100 in either position, while 99 99 passes quietly.
        assertTrue(run("/lp edit 1 100").contains("[Warning]"));
    }

    @Test
    public void typeChangesThePlateBlock(){
        makePad();
        run("/lp type iron");
        assertEquals(Material.IRON_PLATE, server.getWorld("world").getBlockAt(10, 64, -5).getType());
        assertTrue(run("/lp type glass").contains("Invalid pressure_plate type."));
    }

    @Test
    public void particleAndSoundAreSetWithAmountAndVolumeAndClearedWithNone(){
        makePad();
        run("/lp particle flame 5", "/lp sound entity_bat_takeoff 2");
        assertEquals("1.0 2.0 [FLAME] 5 [ENTITY_BAT_TAKEOFF] 2", settings("world,10,64,-5"));
        // none empties only the names; amount 5 and volume 2 stay.
        run("/lp particle none", "/lp sound none");
        assertEquals("1.0 2.0 [] 5 [] 2", settings("world,10,64,-5"));
    }

    @Test
    public void particleAndSoundRefuseUnknownNamesBadAmountsAndLoudVolumes(){
        makePad();
        assertTrue(run("/lp particle fog").contains("That spesific particle doesn't exist!"));
        assertTrue(run("/lp sound boom").contains("That spesific sound doesn't exist!"));
        // -5 is refused for its minus sign, not for its size.
        assertTrue(run("/lp particle heart -5").contains("The amount cannot contain any letters/symbols but numbers!"));
        assertTrue(run("/lp particle heart 1001").contains("[Denied]"));
        assertTrue(run("/lp sound entity_bat_takeoff x").contains("The volume cannot contain any letters/symbols but numbers!"));
        assertTrue(run("/lp sound entity_bat_takeoff 10.5").contains("The maximun volume is 10"));
        // The name is saved before its amount or volume is checked.
        assertEquals("1.0 2.0 [HEART] 10 [ENTITY_BAT_TAKEOFF] 0.25", settings("world,10,64,-5"));
    }

    @Test
    public void theNextPadMadeTakesTheCopiedPadsValues(){
        makePad();
        // Copy takes the selected pad's values; the next pad created uses them. From edit 3 2 they
        // are power 3 and height 2, read back as 2 3.
        run("/lp edit 3 2", "/lp particle heart 7", "/lp copy", "block 12 64 -5 STONE_PLATE");
        assertTrue(run("click 12 64 -5").contains("This is a copy from launchpad: world,10,64,-5"));
        assertEquals("2 3 [HEART] 7 [] 0.25", settings("world,12,64,-5"));
    }

    @Test
    public void aCopyWhoseSourceWasDeletedCancelsOneCreation(){
        makePad();
        // Two deletes, an ask and a confirm, remove the source while the copy is still pending.
        run("/lp copy", "/lp delete", "/lp delete", "block 12 64 -5 STONE_PLATE");
        assertTrue(run("click 12 64 -5").contains("The copied launchpad doesn't exist anymore"));
        assertNull(pad("world,12,64,-5"));
        // The failed attempt used up the copy, so this second click makes a pad with defaults.
        run("click 12 64 -5");
        assertEquals("1.0 2.0 [] 10 [] 0.25", settings("world,12,64,-5"));
    }

    @Test
    public void deleteAskedTwiceRemovesThePad(){
        makePad();
        assertTrue(run("/lp delete").contains("Are you sure about deleting launchpad at 10 64 -5?"));
        assertTrue(run("/lp delete").contains("Successfully deleted launchpad at: 10 64 -5."));
        assertNull(pad("world,10,64,-5"));
        assertTrue(run("/lp delete").contains("You don't have any launchpad selected."));
    }

    @Test
    public void deleteConfirmationRunsOutAfter200TicksAndSticksToItsPad(){
        makePad();
        run("/lp delete");
        // After 200 ticks the confirmation has expired, so the next delete asks again.
        server.tick(200);
        assertTrue(run("/lp delete").contains("Are you sure"));
        // 199 ticks keep the new confirmation alive. Clicking a new plate selects the new pad, and
        // a delete now refers to the pending 10 64 -5 and refuses.
        server.tick(199);
        run("block 12 64 -5 WOOD_PLATE", "click 12 64 -5");
        assertTrue(run("/lp delete").contains("That's not the right launchpad [10 64 -5]."));
        // Reselecting 10 64 -5 within the window makes the pending delete go through, and the
        // other pad stays.
        assertTrue(run("/lp select world,10,64,-5", "/lp delete").contains("Successfully deleted"));
        assertNotNull(pad("world,12,64,-5"));
    }

    @Test
    public void reloadPicksUpAHandEditOfTheConfig() throws IOException {
        makePad();
        // 2000 is over 1000, so it is denied while Unsafe-Values is false.
        assertTrue(run("/lp edit 2000").contains("[Denied]"));
        editConfig("Unsafe-Values: false", "Unsafe-Values: true");
        assertTrue(run("/lp reload").contains("Reload complete."));
        run("/lp edit 2000 1500", "/lp particle flame 5000");
        // With Unsafe-Values on, height 1500, power 2000 and amount 5000 are all saved.
        assertEquals("1500 2000 [FLAME] 5000 [] 0.25", settings("world,10,64,-5"));
    }

    @Test
    public void walkingOntoAPadLaunchesThePlayerWithItsEffects(){
        makePad();
        run("/lp edit 3 2", "/lp particle flame 5", "/lp sound entity_bat_takeoff");
        // Yaw 180 faces -Z, so the direction is (0, 0, -1). Power 3 gives z -3 and height 2 gives
        // y 2, which yields velocity (0, 2, -3). The effects appear 0.3 above the player's y of
        // 64.
        String launch = run("move 10.5 64 -4.5 180 0");
        assertTrue(launch.contains("particle FLAME x5 at world 10.5 64.3 -4.5"));
        assertTrue(launch.contains("sound ENTITY_BAT_TAKEOFF volume 0.25 at world 10.5 64.3 -4.5"));
        assertTrue(launch.contains("velocity (0, 2, -3)"));
        // At y 65 the player stands above the plate, so nothing launches and the velocity stays at
        // the zero that move sets.
        assertTrue(run("move 10.5 65 -4.5 180 0").contains("velocity (0, 0, 0)"));
    }

    @Test
    public void theLaunchSoundWaits20TicksAndValuesOf1000OrMoreAreRefused() throws IOException {
        makePad();
        // Defaults with yaw 0 face +Z: power 2 and height 1 give velocity (0, 1, 2). The sound
        // plays on this first launch.
        run("/lp sound entity_bat_takeoff", "move 10.5 64 -4.5");
        String again = run("move 10.5 64 -4.5");
        assertFalse(again.contains("sound"));
        assertTrue(again.contains("velocity (0, 1, 2)"));
        server.tick(19);
        // 19 ticks after the first sound, the launch still happens silently.
        assertFalse(run("move 10.5 64 -4.5").contains("sound"));
        server.tick(1);
        assertTrue(run("move 10.5 64 -4.5").contains("sound ENTITY_BAT_TAKEOFF"));
        // Confirming a delete ends only its own time-out, not the sound's.
        run("block 12 64 -5 WOOD_PLATE", "click 12 64 -5", "/lp delete", "/lp delete");
        // The 20 ticks count from the sound played on the previous line.
        server.tick(20);
        assertTrue(run("move 10.5 64 -4.5").contains("sound ENTITY_BAT_TAKEOFF"));
        // The plug-in saved the height as the quoted text '1.0'. Replacing it with the number 1000
        // and reloading puts a refused value into the config, so the launch is stopped with
        // velocity 0.
        editConfig("LaunchHeight: '1.0'", "LaunchHeight: 1000");
        run("/lp reload");
        String refused = run("move 10.5 64 -4.5");
        assertTrue(refused.contains("Unacceptable values in config at: world,10,64,-5"));
        assertTrue(refused.contains("velocity (0, 0, 0)"));
    }

    @Test
    public void padsAndTheBlockUnderThemCannotBeBrokenAndTheWandShowsThePad(){
        makePad();
        String shown = run("break 10 64 -5");
        // While the wand is held, breaking the plate shows the pad's values and the break is
        // cancelled.
        assertTrue(shown.contains("[ world,10,64,-5 ] LaunchMultiplier: 2.0 HeightPower: 1.0"));
        assertTrue(shown.contains("break cancelled"));
        run("hold 1");
        assertTrue(run("break 10 64 -5").contains("You have to use \"/launchpads delete\" to remove the launchpad."));
        // The block under a pad is protected too, while an unrelated block at 20 64 20 breaks
        // normally.
        assertTrue(run("break 10 63 -5").contains("break cancelled"));
        assertTrue(run("block 20 64 20 STONE", "break 20 64 20").contains("block broken"));
        // After deop the break is still cancelled, and the trimmed output shows the plug-in
        // printed nothing else.
        assertEquals("break cancelled", run("deop", "break 10 64 -5").trim());
    }

    @Test
    public void tabCompletesCommandsTypesParticlesAndSounds(){
        assertEquals("[delete, deselect, edit, help, info, particle, reload, select, sound, type, wand]", run("tab /lp ").trim());
        // Matching ignores case, so DE finds delete and deselect.
        assertEquals("[delete, deselect]", run("tab /lp DE").trim());
        // Plate types complete in lower case, particles and sounds as their enum names, each
        // filtered by the typed prefix.
        assertEquals("[iron]", run("tab /lp type i").trim());
        assertEquals("[FLAME]", run("tab /lp particle fl").trim());
        assertEquals("[ENTITY_BAT_TAKEOFF]", run("tab /lp sound entity_bat").trim());
        // The completer offers nothing after edit's numbers, so the server answers with the
        // player's name.
        assertEquals("[Player]", run("tab /lp edit 1 ").trim());
    }

    @Test
    public void unknownWordsExtraArgumentsAndMissingPermissionsAreRefused(){
        assertTrue(run("/lp foo").contains("Invalid argument! Type \"/lp\" for help!"));
        // Without the slash, the line runs the command as the console, which the plug-in refuses.
        assertTrue(run("lp info").contains("Only players can use this command!"));
        assertTrue(run("/lp wand now").contains("Too many arguments!"));
        // The wand is given first so the click below tests permission and not the missing wand.
        run("/lp wand", "deop");
        for(String command : new String[] {"", " wand", " info", " select", " deselect", " edit", " type", " particle", " sound", " delete", " copy", " reload"}){
            assertTrue(run("/lp" + command).contains("You don't have permission to execute this command!"), command);
        }
        run("block 10 64 -5 WOOD_PLATE", "click 10 64 -5");
        assertNull(pad("world,10,64,-5"));
    }
}
