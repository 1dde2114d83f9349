/*
 * Defines a block with a FACING direction that starts as NORTH and, when the block is placed,
 * takes the face that the placement context reports.
 */
package com.daldalin.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class XpValveBlock extends Block {

    /**
     * PipeNetworkTest expects a pipe to join a valve east of it only when FACING is EAST, pointing
     * away from the pipe, and not when it faces UP.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public XpValveBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    /** Faces away from the block it was placed against. */
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return this.m_49966_().m_61124_(FACING, ctx.m_43719_());
    }
}
