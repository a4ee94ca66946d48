// Stand-in for Minecraft's Entity: a position and command tags.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1297 {
    private final double x, y, z;
    private final Set<String> tags = new HashSet<>();

    public class_1297(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public Set<String> method_5752() {
        return tags;
    }

    /**
     * Unlike Minecraft, which refuses tags past 1024, this never caps.
     */
    public boolean method_5780(String tag) {
        return tags.add(tag);
    }
}
