/*
 * Holds the scaling settings as public fields with defaults and moves them to and from a
 * pretty-printed JSON file through one shared Gson instance. load writes a default file when none
 * exists and otherwise parses the file. It falls back to a fresh default object when parsing
 * yields null or fails. save creates missing parent directories before writing.
 */
package com.yourname.frontierdifficulty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public double distancePerDifficulty = 500.0;

    /**
     * FrontierDifficulty uses the enemy group for mobs that are class_1569 instances and the
     * friendly group for every other scaled mob; both groups have the same eight settings.
     */
    public double enemyBaseMultiplier = 0.50;
    public double enemySpawnMultiplier = 0.50;
    public double enemyMaximumDifficulty = 20.0;
    public double enemyBlocksPerDifficultyIncrease = 500.0;
    public double enemyEarlyDifficultyStop = 0.05;
    public double enemyLateDifficultyStop = 5.00;
    public double enemyDepthDifficultyModifier = 20;
    public double enemyDepthDifficultyOffset = 150;

    public double friendlyBaseMultiplier = 0.50;
    public double friendlySpawnMultiplier = 1.00;
    public double friendlyMaximumDifficulty = 20.0;
    public double friendlyBlocksPerDifficultyIncrease = 500.0;
    public double friendlyEarlyDifficultyStop = 0.05;
    public double friendlyLateDifficultyStop = 5.00;
    public double friendlyDepthDifficultyModifier = 0;
    public double friendlyDepthDifficultyOffset = 150;

    // Load config from file
    public static Config load(File configFile) {
        if (!configFile.exists()) {
            // Create default config if missing
            Config config = new Config();
            // If this save fails it only logs, so load still returns the defaults.
            config.save(configFile);
            return config;
        }
        try (FileReader reader = new FileReader(configFile)) {
            Config config = GSON.fromJson(reader, Config.class);
            // Gson yields null for an empty file, in which case defaults are used.
            return config != null ? config : new Config();
        } catch (IOException | JsonParseException e) {
            // A read failure or invalid JSON is logged and the defaults are used, so loading
            // never throws.
            FrontierDifficulty.LOGGER.error("Failed to load config!", e);
            return new Config();
        }
    }
    // Save config to file
    public void save(File configFile) {
        try {
            File parent = configFile.getParentFile();
            // The mkdirs result is not checked; if the directory is still missing, FileWriter
            // throws an IOException, which the catch below logs.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            FrontierDifficulty.LOGGER.error("Failed to save config!", e);
        }
    }
}
