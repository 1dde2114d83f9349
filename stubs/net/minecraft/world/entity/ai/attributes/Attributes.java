// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute();
    public static final Attribute f_22279_ = new Attribute();
    public static final Attribute f_22280_ = new Attribute();
}
