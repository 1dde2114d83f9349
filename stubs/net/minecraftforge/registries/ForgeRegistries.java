// Forge stand-in.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = create();
    public static final IForgeRegistry<Item> ITEMS = create();
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create();
    /**
     * Each registry is a bare map that never freezes, unlike Forge, which locks registries after
     * registration.
     */
    private static <V> IForgeRegistry<V> create() {
        Map<ResourceLocation, V> entries = new HashMap<>();
        return new IForgeRegistry<>() {
            public void register(ResourceLocation key, V value) { entries.put(key, value); }
            public V getValue(ResourceLocation key) { return entries.get(key); }
        };
    }
}
