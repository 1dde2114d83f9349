// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.ToDoubleFunction;

import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Integer> light = new HashMap<>();
    private final Set<BlockPos> powered = new HashSet<>();
    private long gameTime;
    protected Level(boolean clientSide) { f_46443_ = clientSide; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_46747_(BlockPos pos) { blockEntities.remove(pos); }
    /**
     * Always true here; Minecraft reports whether the chunk holding the position is loaded.
     */
    public boolean m_46749_(BlockPos pos) { return true; }
    public long m_46467_() { return gameTime; }
    /**
     * Reads a map that defaults to 0; Minecraft asks the light engine.
     */
    public int m_46803_(BlockPos pos) { return light.getOrDefault(pos, 0); }
    public void setLight(BlockPos pos, int level) { light.put(pos, level); }
    public void setPowered(BlockPos pos, boolean on) { if (on) powered.add(pos); else powered.remove(pos); }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    /**
     * Always sets air here; Minecraft leaves the block's fluid, such as water, in place.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public void place(BlockPos pos, Block block, Direction clickedFace) { m_7731_(pos, block.m_5573_(new BlockPlaceContext(this, pos, clickedFace)), 3); }
    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) if (powered.contains(pos.m_121945_(d))) return true;
        return false;
    }
    /**
     * Flags are ignored here, and only removal and neighbour shape updates run; Minecraft also
     * runs placement and neighbour change hooks.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        old.m_60734_().m_6810_(old, this, pos, state, false);
        put(pos, state);
        for (Direction d : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(d);
            BlockState neighbor = m_8055_(neighborPos);
            BlockState updated = neighbor.m_60734_().m_7417_(neighbor, d.m_122424_(), state, this, neighborPos, pos);
            if (!updated.equals(neighbor)) put(neighborPos, updated);
        }
        return true;
    }
    private void put(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.m_155250_(state);
        } else if (state.m_60734_() instanceof BaseEntityBlock block && (blockEntity = block.m_142194_(pos, state)) != null) {
            blockEntity.m_142339_(this);
            blockEntities.put(pos, blockEntity);
        }
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> !e.m_213877_() && type.isInstance(e) && box.contains(e.m_20182_())).map(type::cast).toList();
    }
    public Player m_45930_(Entity from, double distance) {
        ToDoubleFunction<Entity> away = e -> e.m_20182_().m_82546_(from.m_20182_()).m_82553_();
        // A negative distance finds no one here, while Minecraft treats it as unlimited.
        return entities.stream().filter(e -> e instanceof Player && !e.m_213877_() && away.applyAsDouble(e) <= distance)
                .min(Comparator.comparingDouble(away)).map(Player.class::cast).orElse(null);
    }
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) continue;
            entity.f_19797_++;
            entity.m_8119_();
            BlockPos pos = entity.m_20183_();
            BlockState state = m_8055_(pos);
            if (!entity.m_213877_()) state.m_60734_().m_7892_(state, this, pos, entity);
        }
        entities.removeIf(Entity::m_213877_);
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.m_58899_();
            BlockState state = m_8055_(pos);
            if (blockEntities.get(pos) != blockEntity || !(state.m_60734_() instanceof BaseEntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, state, blockEntity.m_58903_());
            if (ticker != null) ticker.m_155252_(this, pos, state, blockEntity);
        }
    }
}
