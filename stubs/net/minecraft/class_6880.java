// Stand-in for Minecraft's RegistryEntry: one registered value, compared by identity.
package net.minecraft;

public class class_6880<T> {
}
