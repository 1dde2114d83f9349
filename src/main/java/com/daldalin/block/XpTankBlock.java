/*
 * Defines the experience tank block, which keeps its XP in an XpTankBlockEntity and shows how full
 * it is through the FILL state property. The block supplies that entity, and a ticker only when
 * f_46443_ is false. A right-click with the matching item turns stored XP into a new item stack,
 * and a right-click with an empty main hand reports the contents as a chat message. Replacing the
 * block with a different one releases the stored XP as experience orbs.
 */
package com.daldalin.block;

import com.daldalin.blockentity.XpTankBlockEntity;
import com.daldalin.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class XpTankBlock extends BaseEntityBlock {

    /** Visual fill level: 0 = empty, 14 = full. */
    public static final IntegerProperty FILL = IntegerProperty.m_61631_("fill", 0, 14);

    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public XpTankBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state starts empty and unlit, so a newly placed tank shows no column until
        // its entity reports XP.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FILL, 0)
                .m_61124_(LIT, false));
    }

    /**
     * Maps a stored XP amount to the visual fill level out of 2920 XP. Any positive
     * amount reads as at least level 1 so the column appears as soon as the tank
     * holds XP.
     */
    public static int fillFor(int xp) {
        // Zero and negative amounts both map to the empty level.
        if (xp <= 0) {
            return 0;
        }
        // Amounts from 1 to 208 skip the division and read as level 1. For example, 100 XP gives
        // 1, although 100 * 14 / CAPACITY could round down to 0.
        if (xp < 209) {
            return 1;
        }
        // From 209 XP upward the level scales linearly with integer division and is clamped to
        // 1..14, so amounts above CAPACITY still read as 14.
        return Mth.m_14045_(xp * 14 / XpTankBlockEntity.CAPACITY, 1, 14);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FILL and LIT must both be registered here, or the default state set in the constructor
        // could not hold them.
        builder.m_61104_(FILL, LIT);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new XpTankBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // When f_46443_ is true no ticker is returned. Otherwise m_152132_ attaches serverTick
        // only if the requested type matches the registered XP_TANK type.
        return level.f_46443_ ? null : m_152132_(type, ModBlockEntities.XP_TANK.get(),
                (lvl, pos, st, be) -> XpTankBlockEntity.serverTick(lvl, pos, st, be));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);

        if (held.m_150930_(Items.f_42590_)) {
            if (level.f_46443_) {
                return InteractionResult.SUCCESS;
            }
            if (!(level.m_7702_(pos) instanceof XpTankBlockEntity tank)) {
                return InteractionResult.PASS;
            }
            // The tank must hold more than 10 XP before a conversion is allowed. Otherwise PASS
            // lets other interactions run.
            if (tank.getXp() <= 10) {
                return InteractionResult.PASS;
            }
            ItemStack bottle = new ItemStack(Items.f_42612_);
            // The held stack shrinks by one unless the player's f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            // If m_36054_ reports that the bottle was not added to the inventory, m_36176_ is used
            // to hand it over another way.
            if (!player.m_150109_().m_36054_(bottle)) {
                player.m_36176_(bottle, false);
            }
            // Each conversion removes 7 plus a value drawn from the level's random source with
            // bound 5.
            tank.removeXp(7 + level.f_46441_.m_188503_(5));
            level.m_5594_(null, pos, SoundEvents.f_11770_, SoundSource.BLOCKS, 1.0F, 1.0F);
            return InteractionResult.CONSUME;
        }

        // Only the main hand is handled, so an empty off hand does not show the message a second
        // time.
        if (held.m_41619_() && hand == InteractionHand.MAIN_HAND) {
            if (!level.f_46443_ && level.m_7702_(pos) instanceof XpTankBlockEntity tank) {
                player.m_5661_(Component.m_237110_("message.experience_storage.tank_contents",
                        tank.getXp(), XpTankBlockEntity.CAPACITY), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Changes that keep the same block, such as updating FILL or LIT, do not release any XP.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level instanceof ServerLevel serverLevel) {
                if (level.m_7702_(pos) instanceof XpTankBlockEntity tank && tank.getXp() > 0) {
                    ExperienceOrb.m_147082_(serverLevel, Vec3.m_82512_(pos), tank.getXp());
                }
            }
        }
        // The superclass call comes last, so the block entity is still readable above.
        super.m_6810_(state, level, pos, newState, moving);
    }
}
