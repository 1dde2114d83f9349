/*
 * Defines a pipe block whose state holds a blocked flag and six per-direction connection flags,
 * which are set from neighbours on placement and whenever a neighbour changes. canConnect decides
 * each connection flag. Together the flags form a six-bit mask that picks one of sixty-four
 * outline shapes built once when the class loads.
 */
package com.daldalin.block;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class XpPipeBlock extends Block {

    /**
     * The extractor reads this flag to refuse feeding, and the default state sets it false.
     */
    public static final BooleanProperty BLOCKED = BooleanProperty.m_61465_("blocked");

    /**
     * Maps each direction to the standard six-way connection property, so a flag can be looked up
     * by direction.
     */
    public static final Map<Direction, BooleanProperty> CONNECTION;
    static {
        Map<Direction, BooleanProperty> map = new EnumMap<>(Direction.class);
        map.put(Direction.DOWN, BlockStateProperties.f_61367_);
        map.put(Direction.UP, BlockStateProperties.f_61366_);
        map.put(Direction.NORTH, BlockStateProperties.f_61368_);
        map.put(Direction.SOUTH, BlockStateProperties.f_61370_);
        map.put(Direction.WEST, BlockStateProperties.f_61371_);
        map.put(Direction.EAST, BlockStateProperties.f_61369_);
        CONNECTION = Collections.unmodifiableMap(map);
    }

    private static final VoxelShape[] SHAPES = makeShapes();

    private static VoxelShape[] makeShapes() {
        VoxelShape core = Block.m_49796_(4, 4, 4, 12, 12, 12);
        VoxelShape[] arms = new VoxelShape[6];
        arms[Direction.DOWN.ordinal()] = Block.m_49796_(5, 0, 5, 11, 4, 11);
        arms[Direction.UP.ordinal()] = Block.m_49796_(5, 12, 5, 11, 16, 11);
        arms[Direction.NORTH.ordinal()] = Block.m_49796_(5, 5, 0, 11, 11, 4);
        arms[Direction.SOUTH.ordinal()] = Block.m_49796_(5, 5, 12, 11, 11, 16);
        arms[Direction.WEST.ordinal()] = Block.m_49796_(0, 5, 5, 4, 11, 11);
        arms[Direction.EAST.ordinal()] = Block.m_49796_(12, 5, 5, 16, 11, 11);

        // Bit n of the index is set when the arm for the Direction with ordinal n is present. For
        // example, UP (1) plus EAST (5) gives 2 + 32 = 34, the core with its top and east arms.
        VoxelShape[] shapes = new VoxelShape[64];
        for (int i = 0; i < 64; i++) {
            VoxelShape shape = core;
            for (Direction dir : Direction.values()) {
                if ((i & (1 << dir.ordinal())) != 0) {
                    // Each entry becomes the union of the central cube and its selected arms.
                    shape = Shapes.m_83110_(shape, arms[dir.ordinal()]);
                }
            }
            shapes[i] = shape;
        }
        return shapes;
    }

    /**
     * Uses the same bit layout as makeShapes, so the result always indexes into the 64-entry
     * array.
     */
    private static int shapeIndex(BlockState state) {
        int index = 0;
        for (Direction dir : Direction.values()) {
            if (state.m_61143_(CONNECTION.get(dir))) {
                index |= 1 << dir.ordinal();
            }
        }
        return index;
    }

    public XpPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every connection starts closed and unblocked, so a lone pipe has only its core shape.
        BlockState state = this.f_49792_.m_61090_()
                .m_61124_(BLOCKED, false);
        for (BooleanProperty conn : CONNECTION.values()) {
            state = state.m_61124_(conn, false);
        }
        this.m_49959_(state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All seven properties must be registered here, or setting and reading them in the
        // constructor and shapeIndex would fail.
        builder.m_61104_(BLOCKED);
        builder.m_61104_(CONNECTION.values().toArray(new BooleanProperty[0]));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPES[shapeIndex(state)];
    }

    /** Whether the pipe should render a connection arm toward the neighbor in {@code dir}. */
    public static boolean canConnect(BlockState neighbor, Direction dir) {
        Block block = neighbor.m_60734_();
        if (block instanceof XpPipeBlock || block instanceof XpTankBlock) {
            return true;
        }
        // An extractor connects only when it sits above the pipe, which matches feed spawning its
        // fluid in the block below the extractor.
        if (block instanceof XpExtractorBlock) {
            return dir == Direction.UP;
        }
        if (block instanceof XpValveBlock) {
            // A valve connects only when its FACING property equals the direction from this pipe
            // to the valve.
            return neighbor.m_61143_(XpValveBlock.FACING) == dir;
        }
        return false;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockState state = this.m_49966_();
        for (Direction dir : Direction.values()) {
            // All six neighbours of the placement position are checked, so a new pipe joins
            // existing ones at once.
            BlockState neighbor = ctx.m_43725_().m_8055_(ctx.m_8083_().m_121945_(dir));
            state = state.m_61124_(CONNECTION.get(dir), canConnect(neighbor, dir));
        }
        return state;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        // Only the arm facing the changed neighbour is recomputed, and the other flags and BLOCKED
        // keep their values.
        return state.m_61124_(CONNECTION.get(direction), canConnect(neighborState, direction));
    }
}
