// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names.
package net.minecraft.init;

import net.minecraft.potion.Potion;

/**
 * The game also defines instant health, instant damage, invisibility and saturation, which this
 * stub leaves out.
 */
public class MobEffects {
    public static final Potion field_76424_c = new Potion("speed", true, false);
    public static final Potion field_76421_d = new Potion("slowness", false, false);
    public static final Potion field_76422_e = new Potion("haste", true, false);
    public static final Potion field_76419_f = new Potion("mining_fatigue", false, false);
    public static final Potion field_76420_g = new Potion("strength", true, false);
    public static final Potion field_76430_j = new Potion("jump_boost", true, false);
    public static final Potion field_76431_k = new Potion("nausea", false, false);
    public static final Potion field_76428_l = new Potion("regeneration", true, false);
    public static final Potion field_76429_m = new Potion("resistance", true, false);
    public static final Potion field_76426_n = new Potion("fire_resistance", true, false);
    public static final Potion field_76427_o = new Potion("water_breathing", true, false);
    public static final Potion field_76440_q = new Potion("blindness", false, false);
    public static final Potion field_76439_r = new Potion("night_vision", true, false);
    public static final Potion field_76438_s = new Potion("hunger", false, false);
    public static final Potion field_76437_t = new Potion("weakness", false, false);
    public static final Potion field_76436_u = new Potion("poison", false, false);
    public static final Potion field_82731_v = new Potion("wither", false, false);
    public static final Potion field_180152_w = new Potion("health_boost", true, false);
    public static final Potion field_76444_x = new Potion("absorption", true, false);
    public static final Potion field_188423_x = new Potion("glowing", false, false);
    public static final Potion field_188424_y = new Potion("levitation", false, false);
    public static final Potion field_188425_z = new Potion("luck", true, false);
    public static final Potion field_189112_A = new Potion("unluck", false, false);
}
