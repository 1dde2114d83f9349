// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected MoveControl f_21342_;
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21342_ = new MoveControl(this);
        m_6037_(level);
        if (!level.f_46443_) m_8099_();
    }
    /**
     * Empty builder here; Minecraft's adds follow range and attack knockback.
     */
    public static AttributeSupplier.Builder m_21552_() { return new AttributeSupplier.Builder(); }
    protected PathNavigation m_6037_(Level level) { return new PathNavigation(this, level); }
    protected void m_8099_() { }
    protected SoundEvent m_7515_() { return null; }
    /**
     * Returns the data alone; Minecraft also rolls handedness.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        return spawnData;
    }
}
