// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public int lightEmission(BlockState state) { return properties.lightLevel.applyAsInt(state); }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Block.m_49796_(0, 0, 0, 16, 16, 16); }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return false; }
    /**
     * Always 0.2; Minecraft gives 1.0 when the collision shape is not full.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 0.2F; }
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (this instanceof BaseEntityBlock && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }
    public static class Properties {
        private ToIntFunction<BlockState> lightLevel = state -> 0;
        public static Properties m_284310_() { return new Properties(); }
        /**
         * Strength is ignored here; Minecraft sets hardness and blast resistance from it.
         */
        public Properties m_60978_(float strength) { return this; }
        /**
         * Ignored here; Minecraft marks the block as not occluding.
         */
        public Properties m_60955_() { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> lightLevel) { this.lightLevel = lightLevel; return this; }
    }
}
