/*
 * Declares the mod's one block entity type, xp_tank, whose instances come from XpTankBlockEntity's
 * constructor and which is tied to the XP tank block; ExperienceStorage attaches the register to
 * the mod bus.
 */
package com.daldalin.registry;

import com.daldalin.ExperienceStorage;
import com.daldalin.blockentity.XpTankBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ExperienceStorage.MODID);

    /**
     * ModBlocks.XP_TANK.get() is read inside the supplier, so it needs the tank block to be
     * registered before block entity types are.
     */
    public static final RegistryObject<BlockEntityType<XpTankBlockEntity>> XP_TANK = BLOCK_ENTITIES.register("xp_tank",
            () -> BlockEntityType.Builder.m_155273_(XpTankBlockEntity::new, ModBlocks.XP_TANK.get()).m_58966_(null));

    private ModBlockEntities() {
    }
}
