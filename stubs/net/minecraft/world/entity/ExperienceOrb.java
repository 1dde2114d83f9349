// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int value;
    public int count = 1;
    public ExperienceOrb(Level level, double x, double y, double z, int value) { super(null, level); m_6034_(x, y, z); this.value = value; }
    public int m_20801_() { return value; }
    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        for (int value; amount > 0; amount -= value) {
            // Powers of two, unlike Minecraft, which uses its own size steps and can merge orbs.
            value = Integer.highestOneBit(amount);
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, value));
        }
    }
    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Value", value); tag.m_128405_("Count", count); }
}
