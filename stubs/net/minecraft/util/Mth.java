// Minecraft stand-in.
package net.minecraft.util;

public final class Mth {
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    /**
     * Exact, unlike Minecraft's table lookup.
     */
    public static float m_14031_(float radians) { return (float) Math.sin(radians); }
    public static float m_14089_(float radians) { return (float) Math.cos(radians); }
}
