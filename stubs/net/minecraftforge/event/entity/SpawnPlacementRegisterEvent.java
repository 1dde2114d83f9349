// Forge stand-in.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    private final Map<EntityType<?>, SpawnPlacements.SpawnPredicate<?>> predicates;
    public enum Operation { REPLACE }
    public SpawnPlacementRegisterEvent(Map<EntityType<?>, SpawnPlacements.SpawnPredicate<?>> predicates) { this.predicates = predicates; }
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Type, heightmap and operation are ignored here, unlike Forge.
        predicates.put(entityType, predicate);
    }
}
