/*
 * Gives each of ModBlocks' four blocks an item that places it, registered in a separate item
 * register that ExperienceStorage attaches to the mod bus.
 */
package com.daldalin.registry;

import com.daldalin.ExperienceStorage;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ExperienceStorage.MODID);

    public static final RegistryObject<Item> XP_TANK = blockItem(ModBlocks.XP_TANK);
    public static final RegistryObject<Item> XP_PIPE = blockItem(ModBlocks.XP_PIPE);
    public static final RegistryObject<Item> XP_EXTRACTOR = blockItem(ModBlocks.XP_EXTRACTOR);
    public static final RegistryObject<Item> XP_VALVE = blockItem(ModBlocks.XP_VALVE);

    private ModItems() {
    }

    /** The item that places the given block, under the block's name. */
    private static RegistryObject<Item> blockItem(RegistryObject<Block> block) {
        // getId() is read while the class loads, because a RegistryObject already carries its
        // name, but block.get() waits inside the supplier until item registration, after blocks
        // are bound.
        return ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
