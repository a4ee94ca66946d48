/*
 * Runs the mod through the stub server and the stub Fabric events, checking how the attributes,
 * health and loot counts of loaded mobs change, and how the config file is written and read. The
 * class setup starts the server once, which registers the mod's handlers. Every test then drives
 * those handlers by firing ENTITY_LOAD or MODIFY_DROPS directly through the helpers at the bottom.
 * All tests share one config file under the working directory, which is deleted around each test.
 */
package com.yourname.frontierdifficulty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_169;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_3218;
import net.minecraft.class_47;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.server.Main;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrontierDifficultyTest {
	/**
	 * Relative to the working directory, where the FabricLoader stub puts the config dir, so the
	 * tests read and write the mod's own config file through it.
	 */
	private static final File CONFIG = new File("config/frontierdifficulty.json");
	private static final Gson GSON = new Gson();
	private static String started;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// The stand-in server starts the mod once: its handlers stay registered on the static events.
	@BeforeClass
	public static void start() throws Exception {
		// Deleted first so the startup run uses the defaults that the first test expects.
		CONFIG.delete();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Main.main(new String[] {"zombie", "1000", "64", "0", "3"});
		} finally {
			// Restored in finally so that a failing start does not leave all later output
			// swallowed.
			System.setOut(out);
		}
		started = printed.toString();
	}

	// Each case starts from the defaults and leaves them for the next run.
	@Before
	@After
	public void removeConfig() {
		CONFIG.delete();
	}

	@Test
	public void startLoadsTheModThroughFabricModJson() {
		// The stub zombie starts at max_health 20, so 7 shows the scaling done during the startup
		// run.
		assertTrue(started, started.contains("zombie: max_health=7.000"));
		assertTrue(started, started.contains("zombie drops 3 -> 2"));
	}

	@Test
	public void configIsWrittenWithEveryKeyAndMissingKeysOrInvalidJsonKeepTheDefaults() throws Exception {
		load(Main.spawn("cow", 0, 64, 0));
		JsonObject defaults = GSON.toJsonTree(new Config()).getAsJsonObject();
		// With no file present, the first load writes one holding every field of a default Config.
		assertEquals(defaults, JsonParser.parseString(Files.readString(CONFIG.toPath())));

		File oneKey = folder.newFile();
		Files.writeString(oneKey.toPath(), "{\"enemySpawnMultiplier\": 1.0}");
		JsonObject expected = defaults.deepCopy();
		expected.addProperty("enemySpawnMultiplier", 1.0);
		assertEquals(expected, GSON.toJsonTree(Config.load(oneKey)));
		assertEquals(defaults, GSON.toJsonTree(Config.load(folder.newFile())));
		Files.writeString(oneKey.toPath(), "{\"enemySpawnMultiplier\": 1.0");
		assertEquals(defaults, GSON.toJsonTree(Config.load(oneKey)));
	}

	@Test
	public void enemyIsScaledOnceByTheEnemyMultiplier() {
		class_1308 zombie = Main.spawn("zombie", 1000, 64, 0);
		load(zombie);
		// The second load stands for the chunk being loaded again, and the values must still be 7,
		// not scaled twice.
		load(zombie);
		assertEquals(7, base(zombie, class_5134.field_23716), 1e-9);
		// Stub health starts at 20, so this shows that health is brought down to the new maximum
		// as well.
		assertEquals(7, zombie.method_6032(), 1e-6);
		assertEquals(0.9, base(zombie, class_5134.field_23721), 1e-9);
	}

	@Test
	public void friendlyMobWithoutAttackDamageIsScaledByTheFriendlyMultiplier() {
		class_1308 cow = Main.spawn("cow", 20, 64, 0);
		load(cow);
		assertEquals(3.984, base(cow, class_5134.field_23716), 1e-9);
	}

	@Test
	public void entityThatIsNotAMobIsLeftAlone() {
		class_1297 entity = new class_1297(1000, 64, 0);
		load(entity);
		assertTrue(entity.method_5752().isEmpty());
	}

	@Test
	public void editedConfigAppliesAtTheNextLoad() throws Exception {
		// Written before any load, while the mod was initialized only once in start, so the file
		// is read again at load time; 9 differs from the default result of 7.
		Files.writeString(CONFIG.toPath(), "{\"enemySpawnMultiplier\": 1.0}");
		class_1308 zombie = Main.spawn("zombie", 1000, 64, 0);
		load(zombie);
		assertEquals(9, base(zombie, class_5134.field_23716), 1e-9);
	}

	@Test
	public void scaledMobDropsAreScaled() {
		class_1308 zombie = Main.spawn("zombie", 1000, 64, 0);
		load(zombie);
		assertEquals(2, drop(Map.of(class_181.field_1226, zombie), 3));
	}

	@Test
	public void dropsStayForAnUnscaledMobOrNoThisEntity() {
		// This zombie is never loaded, so it is never scaled and its drops stay at 3.
		assertEquals(3, drop(Map.of(class_181.field_1226, Main.spawn("zombie", 1000, 64, 0)), 3));
		assertEquals(3, drop(Map.of(), 3));
	}

	@Test
	public void modifyAttributeGivesOneForAMissingAttributeAndIdNamesTheMod() {
		assertEquals(7, FrontierDifficulty.modifyAttribute("max_health", 0.5, Main.spawn("zombie", 0, 0, 0)), 1e-9);
		// The stub cow has no attack_damage entry, so this is the missing-attribute case, giving
		// 1.
		assertEquals(1, FrontierDifficulty.modifyAttribute("attack_damage", 0.5, Main.spawn("cow", 0, 0, 0)), 0);
		assertEquals("frontierdifficulty:x", FrontierDifficulty.id("x").toString());
	}

	private static void load(class_1297 entity) {
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, new class_3218());
	}

	private static double base(class_1308 mob, class_6880<class_1320> attribute) {
		// Throws NullPointerException for an attribute the mob lacks, because method_5996 then
		// returns null.
		return mob.method_5996(attribute).method_6201();
	}

	private static int drop(Map<class_169<?>, Object> parameters, int count) {
		class_1799 stack = new class_1799(count);
		// List.of gives an immutable list, so a handler can only change this stack's own count,
		// which is read back after the handlers run.
		LootTableEvents.MODIFY_DROPS.invoker().modifyLootTableDrops(new class_6880<>(), new class_47(parameters),
			List.of(stack));
		return stack.method_7947();
	}
}
