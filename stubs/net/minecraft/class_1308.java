// Stand-in for Minecraft's MobEntity: attribute instances and health.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1308 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private float health;

    // bases: the attributes this mob has, with their base values; health starts at max_health
    public class_1308(double x, double y, double z, Map<class_6880<class_1320>, Double> bases) {
        super(x, y, z);
        bases.forEach((attribute, base) -> attributes.put(attribute, new class_1324(base)));
        health = bases.get(class_5134.field_23716).floatValue();
    }

    // null for an attribute that this mob lacks
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public float method_6032() {
        return health;
    }

    /**
     * Unlike Minecraft, no clamp to zero and max health.
     */
    public void method_6033(float health) {
        this.health = health;
    }
}
