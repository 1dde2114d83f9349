// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public boolean f_19794_;
    private final Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private Component customName;
    private boolean removed;
    public Entity(EntityType<?> type, Level level) { this.level = level; m_8097_(); }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.containing(m_20185_(), m_20186_(), m_20189_()); }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    /**
     * Yaw and pitch are dropped here; Minecraft's moveTo also sets rotation.
     */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) { m_6034_(x, y, z); }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    /**
     * Ignored here; Minecraft stores the no-gravity flag.
     */
    public void m_20242_(boolean noGravity) { }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(Component name) { customName = name; }
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }
    /**
     * Empty, unlike Minecraft's base entity update.
     */
    public void m_8119_() { }
    /**
     * Always false, unlike Minecraft, which refuses removed or invulnerable entities.
     */
    public boolean m_6673_(DamageSource source) { return false; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public CompoundTag m_20240_(CompoundTag tag) { m_7380_(tag); return tag; }
    public void m_20258_(CompoundTag tag) { m_7378_(tag); }
}
