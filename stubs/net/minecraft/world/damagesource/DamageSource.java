// Minecraft stand-in.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity direct;
    private final Set<TagKey<DamageType>> tags;
    /**
     * Set.of throws on duplicate or null tags, so each tag may be passed only once.
     */
    @SafeVarargs
    public DamageSource(Entity direct, TagKey<DamageType>... tags) { this.direct = direct; this.tags = Set.of(tags); }
    public boolean m_269533_(TagKey<DamageType> tag) { return tags.contains(tag); }
    public Entity m_7640_() { return direct; }
}
