// Stand-in for a Minecraft server running Fabric: it starts the mods named in fabric.mod.json, then
// loads the mobs given as arguments, KIND X Y Z DROPS each, and drops their loot.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_3218;
import net.minecraft.class_47;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

public class Main {
    // An attribute with a zombie's and a cow's base value; null where the mob lacks it.
    private record Attribute(String name, class_6880<class_1320> entry, Double zombie, Double cow) {}

    private static final List<Attribute> ATTRIBUTES = List.of(
        new Attribute("max_health", class_5134.field_23716, 20.0, 10.0),
        new Attribute("attack_damage", class_5134.field_23721, 3.0, null),
        new Attribute("armor", class_5134.field_23724, 2.0, 0.0),
        new Attribute("movement_speed", class_5134.field_23719, 0.23, 0.2),
        new Attribute("jump_strength", class_5134.field_23728, 0.42, 0.42),
        new Attribute("safe_fall_distance", class_5134.field_49079, 3.0, 3.0),
        new Attribute("follow_range", class_5134.field_23717, 35.0, 16.0));

    private static class Zombie extends class_1308 implements class_1569 {
        Zombie(double x, double y, double z) {
            super(x, y, z, bases(true));
        }
    }

    public static void main(String[] args) throws Exception {
        // As Fabric Loader does: create each main entry point and initialize it.
        try (InputStreamReader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
            // Only string entries of main are started here, unlike Fabric Loader, which also
            // accepts object entries naming an adapter and, on a dedicated server, also runs the
            // server entry points.
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitialize();
            }
        }
        for (int i = 0; i + 4 < args.length; i += 5) {
            class_1308 mob = spawn(args[i], Double.parseDouble(args[i + 1]), Double.parseDouble(args[i + 2]),
                Double.parseDouble(args[i + 3]));
            // at its spawn, then as when its chunk is loaded again
            for (int load = 0; load < 2; load++) {
                ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(mob, new class_3218());
                StringBuilder line = new StringBuilder(args[i] + ":");
                for (Attribute attribute : ATTRIBUTES) {
                    class_1324 instance = mob.method_5996(attribute.entry());
                    line.append(" " + attribute.name() + "="
                        + (instance == null ? "absent" : String.format("%.3f", instance.method_6201())));
                }
                System.out.println(line + String.format(" health=%.3f", mob.method_6032()));
            }
            class_1799 stack = new class_1799(Integer.parseInt(args[i + 4]));
            LootTableEvents.MODIFY_DROPS.invoker().modifyLootTableDrops(new class_6880<>(),
                new class_47(Map.of(class_181.field_1226, mob)), new ArrayList<>(List.of(stack)));
            System.out.println(args[i] + " drops " + args[i + 4] + " -> " + stack.method_7947());
        }
    }

    // zombie is hostile, cow passive
    public static class_1308 spawn(String kind, double x, double y, double z) {
        if (!kind.equals("zombie") && !kind.equals("cow")) {
            throw new IllegalArgumentException("Unknown mob kind: " + kind);
        }
        return kind.equals("zombie") ? new Zombie(x, y, z) : new class_1308(x, y, z, bases(false));
    }

    private static Map<class_6880<class_1320>, Double> bases(boolean zombie) {
        Map<class_6880<class_1320>, Double> bases = new HashMap<>();
        for (Attribute attribute : ATTRIBUTES) {
            Double base = zombie ? attribute.zombie() : attribute.cow();
            if (base != null) {
                bases.put(attribute.entry(), base);
            }
        }
        return bases;
    }
}
