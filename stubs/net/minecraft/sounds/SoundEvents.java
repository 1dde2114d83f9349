// Minecraft stand-in.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11770_ = new SoundEvent();
    public static final SoundEvent f_11871_ = new SoundEvent();
}
