// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    public float m_21223_() { return health; }
    public void m_8107_() { }
    protected float m_6121_() { return 1.0F; }
    @Override public void m_8119_() { super.m_8119_(); m_8107_(); }
    @Override protected void m_8097_() { }
    @Override public void m_7380_(CompoundTag tag) { }
    @Override public void m_7378_(CompoundTag tag) { }
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        // Damage applies in full with no armour or cooldown, unlike Minecraft; zero health
        // discards.
        health -= amount;
        if (health <= 0) m_146870_();
        return true;
    }
}
