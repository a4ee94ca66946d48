// Stand-in for Minecraft's EntityAttributes: the seven attributes that the mod scales.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = new class_6880<>(); // max_health
    public static final class_6880<class_1320> field_23721 = new class_6880<>(); // attack_damage
    public static final class_6880<class_1320> field_23724 = new class_6880<>(); // armor
    public static final class_6880<class_1320> field_23719 = new class_6880<>(); // movement_speed
    public static final class_6880<class_1320> field_23728 = new class_6880<>(); // jump_strength
    public static final class_6880<class_1320> field_49079 = new class_6880<>(); // safe_fall_distance
    public static final class_6880<class_1320> field_23717 = new class_6880<>(); // follow_range
}
