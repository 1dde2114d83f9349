// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final S first;
    private StateDefinition(S first) { this.first = first; }
    public S m_61090_() { return first; }
    public static class Builder<O, S> {
        private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        public Builder<O, S> m_61104_(Property<?>... added) { for (Property<?> p : added) values.put(p, p.values().get(0)); return this; }
        /**
         * Builds one state from each property's first value; Minecraft builds every combination.
         */
        public StateDefinition<O, S> create(Function<Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(factory.apply(Map.copyOf(values))); }
    }
}
