/*
 * Absorbs experience orbs that enter this block and turns their combined value into an XP fluid
 * entity spawned in the pipe directly below. The orb handler and the public feed method share the
 * canFeed check, and the orb is removed only after feed accepts the amount.
 */
package com.daldalin.block;

import com.daldalin.entity.XpFluidEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class XpExtractorBlock extends Block {

    /**
     * Low slab covering the full footprint and the bottom four of sixteen units in height.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 4, 16);

    public XpExtractorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /** Whether the pipe directly below accepts fluid (exists and isn't blocked). */
    public static boolean canFeed(Level level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_60734_() instanceof XpPipeBlock && !below.m_61143_(XpPipeBlock.BLOCKED);
    }

    /**
     * Injects XP fluid into the pipe below this block by spawning a fluid entity
     * there. Returns true if the injection was accepted.
     */
    public static boolean feed(Level level, BlockPos pos, int xp) {
        // Work happens only on the server side. Zero or negative amounts, and a missing or blocked
        // pipe, are refused without spawning anything.
        if (level.f_46443_ || xp <= 0 || !canFeed(level, pos)) {
            return false;
        }
        XpFluidEntity.spawn(level, pos.m_7495_(), xp, Direction.DOWN);
        return true;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.f_46443_) {
            return;
        }
        if (!(entity instanceof ExperienceOrb orb)) {
            return;
        }
        if (!canFeed(level, pos)) {
            return;
        }
        CompoundTag tag = new CompoundTag();
        orb.m_20240_(tag);
        // One orb entity may carry a count greater than one, and a missing tag reads as 0, so the
        // floor of 1 keeps at least one orb's value. For example, a value of 7 with Count 3 gives
        // 21 XP.
        int count = Math.max(1, tag.m_128451_("Count"));
        int xp = orb.m_20801_() * count;
        if (feed(level, pos, xp)) {
            orb.m_146870_();
        }
    }
}
