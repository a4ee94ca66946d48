// Stand-in for Minecraft's LootContextParameter: the key of one loot context parameter.
package net.minecraft;

public class class_169<T> {
}
