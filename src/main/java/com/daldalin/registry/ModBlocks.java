/*
 * Declares the mod's four blocks (tank, pipe, extractor and valve) in a deferred register that
 * ExperienceStorage attaches to the mod bus, so each block is built only when block registration
 * runs. ModItems gives each one an item under the same name, and ModBlockEntities ties the tank's
 * block entity to XP_TANK.
 */
package com.daldalin.registry;

import com.daldalin.ExperienceStorage;
import com.daldalin.block.XpExtractorBlock;
import com.daldalin.block.XpPipeBlock;
import com.daldalin.block.XpTankBlock;
import com.daldalin.block.XpValveBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, ExperienceStorage.MODID);

    /** Glows while it holds any XP. */
    public static final RegistryObject<Block> XP_TANK = BLOCKS.register("xp_tank",
            () -> new XpTankBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60955_()
                    .m_60953_(state -> state.m_61143_(XpTankBlock.LIT) ? 7 : 0)));
    /**
     * Unlike the tank, the pipe gets 0.5F and no per-state function, so nothing in its properties
     * depends on block state.
     */
    public static final RegistryObject<Block> XP_PIPE = BLOCKS.register("xp_pipe",
            () -> new XpPipeBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F).m_60955_()));
    public static final RegistryObject<Block> XP_EXTRACTOR = BLOCKS.register("xp_extractor",
            () -> new XpExtractorBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60955_()));
    /**
     * The valve is the only block here built without m_60955_, and the only one given 1.0F.
     */
    public static final RegistryObject<Block> XP_VALVE = BLOCKS.register("xp_valve",
            () -> new XpValveBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F)));

    private ModBlocks() {
    }
}
