/*
 * Registers two server hooks that scale class_1308 mobs by their position. On entity load, the
 * hook rereads the config, tags each untagged mob once with a marker, turns a position-based
 * distance into a capped multiplier and replaces seven attribute values from it. When drops are
 * modified for a tagged mob, the multiplier is recomputed from the mob's position at that moment
 * and each stack count is scaled by it. class_1569 mobs use the enemy settings and others the
 * friendly ones. The drop hook reads the static config that the load hook assigns.
 */
package com.yourname.frontierdifficulty;

import java.io.File;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

public class FrontierDifficulty implements ModInitializer {

	public static final String MOD_ID = "frontierdifficulty";

	public static Config config;

	public static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(MOD_ID);

	File configFile = FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json").toFile();

	/**
	 * Each key names an attribute that gets scaled; the same seven keys must appear in
	 * validModifiers.
	 */
	private static final Map<String, class_6880<class_1320>> validAttributes = Map.of(
		"max_health", class_5134.field_23716,
		"attack_damage", class_5134.field_23721,
		"armor", class_5134.field_23724,
		"movement_speed", class_5134.field_23719,
		"jump_strength", class_5134.field_23728,
		"safe_fall_distance", class_5134.field_49079,
		"follow_range", class_5134.field_23717
	);
	/**
	 * Per-attribute weight applied to the multiplier in modifyAttribute. The value is unboxed from
	 * get, so a key missing here would throw.
	 */
	private static final Map<String, Double> validModifiers = Map.of(
		"max_health", 0.20,
		"attack_damage", 0.10,
		"armor", 0.10,
		"movement_speed", 0.10,
		"jump_strength", 0.10,
		"safe_fall_distance", 0.10,
		"follow_range", 0.10
	);

	/**
	 * Returns the attribute's method_6201 value times (0.25 + step × multiplier). For example, a
	 * max_health value of 20 with multiplier 0.5 gives 20 × (0.25 + 0.20 × 0.5) = 7. It returns 1
	 * when the mob lacks the attribute, a case the load hook already skips.
	 */
	public static double modifyAttribute(String selectedAttribute, double multiplier, class_1308 mob) {
		class_1324 attribute = mob.method_5996(validAttributes.get(selectedAttribute));
		double step = validModifiers.get(selectedAttribute);

		if (attribute == null) {return 1;}

		double baseValue = attribute.method_6201();

		return baseValue * (0.25 + (step * multiplier));
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Config location: {}", configFile.getAbsolutePath());

		LOGGER.info("FRONTIER DIFFICULTY VERSION: 1.1.3");

		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			// Reread from disk on every entity load, so edits to the file apply to mobs loaded
			// afterwards; this also sets the shared field the drop hook reads.
			config = Config.load(configFile);
			if (entity instanceof class_1308 mob) {
				// The marker means a mob is scaled only once, so later loads never compound the
				// new values. The drop hook also requires it.
				if (mob.method_5752().contains("frontier_difficulty_scaled")) {
					return;
				}
				mob.method_5780("frontier_difficulty_scaled");

				// Sums the absolute method_23321 and method_23317 with the absolute offset-shifted
				// method_23318 times the depth modifier. With enemy defaults, 100, -200 and -150
				// give 100 + 200 + 0 × 20 = 300. The friendly default modifier of 0 drops the
				// third term.
				double enemyDistance = Math.abs(mob.method_23321()) +
					Math.abs(mob.method_23317()) +
					Math.abs(
						mob.method_23318() + config.enemyDepthDifficultyOffset
					) * config.enemyDepthDifficultyModifier;
				double friendlyDistance = Math.abs(mob.method_23321()) +
					Math.abs(mob.method_23317()) +
					Math.abs(
						mob.method_23318() + config.friendlyDepthDifficultyOffset
					) * config.friendlyDepthDifficultyModifier;

				// Sums the base and three terms from the ratio distance / blocks: ratio × late,
				// the ratio itself and ratio × early. Each term stops growing once the ratio
				// reaches the maximum, then the spawn multiplier caps the total. With defaults and
				// distance 300, the ratio is 0.6 and the total is 0.5 + 3.0 + 0.6 + 0.03 = 4.13,
				// which is capped to 0.5.
				double enemyMultiplier = Math.min(
					config.enemyBaseMultiplier +
					Math.min(
						((enemyDistance / config.enemyBlocksPerDifficultyIncrease) * config.enemyLateDifficultyStop),
						(config.enemyMaximumDifficulty * config.enemyLateDifficultyStop)
					) +
					Math.min(
							(enemyDistance / config.enemyBlocksPerDifficultyIncrease),
							config.enemyMaximumDifficulty
					) +
					Math.min(
						((enemyDistance / config.enemyBlocksPerDifficultyIncrease) * config.enemyEarlyDifficultyStop),
						(config.enemyMaximumDifficulty * config.enemyEarlyDifficultyStop)
					), config.enemySpawnMultiplier
				);

				double friendlyMultiplier = Math.min(
					config.friendlyBaseMultiplier +
					Math.min(
						((friendlyDistance / config.friendlyBlocksPerDifficultyIncrease) * config.friendlyLateDifficultyStop),
						(config.friendlyMaximumDifficulty * config.friendlyLateDifficultyStop)
					) +
					Math.min(
						(friendlyDistance / config.friendlyBlocksPerDifficultyIncrease),
						config.friendlyMaximumDifficulty
					) +
					Math.min(
						((friendlyDistance / config.friendlyBlocksPerDifficultyIncrease) * config.friendlyEarlyDifficultyStop),
						(config.friendlyMaximumDifficulty * config.friendlyEarlyDifficultyStop)
					), config.friendlySpawnMultiplier
				);

				for (String attributeName : validAttributes.keySet()) {
					class_1324 attribute = mob.method_5996(validAttributes.get(attributeName));
					if (attribute == null) {continue;}
					double newValue;
					if (mob instanceof class_1569) {
						newValue = modifyAttribute(attributeName, enemyMultiplier, mob);
					} else {
						newValue = modifyAttribute(attributeName, friendlyMultiplier, mob);
					}
					// The computed value is written back through method_6192.
					attribute.method_6192(newValue);
					if (attributeName.equals("max_health")) {
						// For max_health, method_6033 is also called with the new value cast to
						// float.
						mob.method_6033((float) newValue);
					}
				}

				LOGGER.info("Frontier Difficulty loaded!");
			}
		});
		LootTableEvents.MODIFY_DROPS.register((lootTable, context, drops) -> {
			// Returns early without the class_181.field_1226 parameter, so method_35508 is only
			// read when it is present.
			if (!context.method_300(class_181.field_1226)) {
				return;
			}
			class_1297 entity = context.method_35508(class_181.field_1226);
			if (entity instanceof class_1308 mob) {
				if (!mob.method_5752().contains("frontier_difficulty_scaled")) {
					return;
				}
				// The multiplier is recomputed here from the current position, so loot can scale
				// differently from the stats set at load.
				double enemyDistance = Math.abs(mob.method_23321()) +
					Math.abs(mob.method_23317()) +
					Math.abs(
						mob.method_23318() + config.enemyDepthDifficultyOffset
					) * config.enemyDepthDifficultyModifier;
				double friendlyDistance = Math.abs(mob.method_23321()) +
					Math.abs(mob.method_23317()) +
					Math.abs(
						mob.method_23318() + config.friendlyDepthDifficultyOffset
					) * config.friendlyDepthDifficultyModifier;

				double enemyMultiplier = Math.min(
					config.enemyBaseMultiplier +
						Math.min(
							((enemyDistance / config.enemyBlocksPerDifficultyIncrease) * config.enemyLateDifficultyStop),
							(config.enemyMaximumDifficulty * config.enemyLateDifficultyStop)
						) +
						Math.min(
							(enemyDistance / config.enemyBlocksPerDifficultyIncrease),
							config.enemyMaximumDifficulty
						) +
						Math.min(
							((enemyDistance / config.enemyBlocksPerDifficultyIncrease) * config.enemyEarlyDifficultyStop),
							(config.enemyMaximumDifficulty * config.enemyEarlyDifficultyStop)
						), config.enemySpawnMultiplier
				);

				double friendlyMultiplier = Math.min(
					config.friendlyBaseMultiplier +
						Math.min(
							((friendlyDistance / config.friendlyBlocksPerDifficultyIncrease) * config.friendlyLateDifficultyStop),
							(config.friendlyMaximumDifficulty * config.friendlyLateDifficultyStop)
						) +
						Math.min(
							(friendlyDistance / config.friendlyBlocksPerDifficultyIncrease),
							config.friendlyMaximumDifficulty
						) +
						Math.min(
							((friendlyDistance / config.friendlyBlocksPerDifficultyIncrease) * config.friendlyEarlyDifficultyStop),
							(config.friendlyMaximumDifficulty * config.friendlyEarlyDifficultyStop)
						), config.friendlySpawnMultiplier
				);

				double lootMultiplier;
				if (mob instanceof class_1569) {
					lootMultiplier = enemyMultiplier;
				} else {
					lootMultiplier = friendlyMultiplier;
				}

				for (class_1799 stack : drops) {
					int originalCount = stack.method_7947();
					// Rounds up, so a count of 3 with multiplier 0.5 gives ceil(1.5) = 2, and a
					// positive count with a positive multiplier stays at least 1.
					int newCount = (int) Math.ceil(originalCount * lootMultiplier);
					stack.method_7939(newCount);
				}
			}
		});

	}
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
