// Minecraft stand-in.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /**
     * Always identity here; Minecraft returns the camera's orientation.
     */
    public Quaternionf m_253208_() { return new Quaternionf(); }
}
