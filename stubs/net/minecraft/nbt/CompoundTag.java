// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128344_(String key, byte value) { values.put(key, value); }
    public int m_128451_(String key) { return values.getOrDefault(key, 0).intValue(); }
    public long m_128454_(String key) { return values.getOrDefault(key, 0).longValue(); }
    public byte m_128445_(String key) { return values.getOrDefault(key, 0).byteValue(); }
}
