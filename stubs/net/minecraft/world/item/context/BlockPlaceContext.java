// Minecraft stand-in.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos pos;
    private final Direction clickedFace;
    public BlockPlaceContext(Level level, BlockPos pos, Direction clickedFace) { this.level = level; this.pos = pos; this.clickedFace = clickedFace; }
    public Level m_43725_() { return level; }
    public BlockPos m_8083_() { return pos; }
    public Direction m_43719_() { return clickedFace; }
}
