// Minecraft stand-in.
package net.minecraft.network.chat;

import java.util.*;

public record Component(String key, List<Object> args) {
    public static Component m_237110_(String key, Object... args) { return new Component(key, Arrays.asList(args)); }
}
