// Stand-in for Minecraft's Entity: position, motion, ids, persistent data and Forge capabilities saved with its NBT.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public boolean field_70122_E;
    public boolean field_70128_L;
    public boolean field_70133_I;
    public float field_70131_O = 1.8F;
    public float width = 0.6F;
    public float field_70143_R;
    public Random field_70146_Z = new Random();
    public int field_70173_aa;
    public int field_71093_bK;
    private UUID uniqueId = UUID.randomUUID();
    private NBTTagCompound customEntityData;
    private boolean sneaking;
    private int fireTicks;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public Entity(World world) {
        this.field_70170_p = world;
        if (world != null) {
            this.field_71093_bK = world.field_73011_w.func_186058_p().getId();
        }
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public UUID func_110124_au() {
        return uniqueId;
    }

    public void func_184221_a(UUID id) {
        this.uniqueId = id;
    }

    /** Forge's persistent data, saved with the entity. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) {
            customEntityData = new NBTTagCompound();
        }
        return customEntityData;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public AxisAlignedBB func_174813_aQ() {
        double half = width / 2.0D;
        return new AxisAlignedBB(field_70165_t - half, field_70163_u, field_70161_v - half,
                field_70165_t + half, field_70163_u + field_70131_O, field_70161_v + half);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Moves by the offset; the stand-in has no block collision. */
    public void func_70091_d(MoverType type, double x, double y, double z) {
        func_70107_b(field_70165_t + x, field_70163_u + y, field_70161_v + z);
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    private Material materialAtFeet() {
        return field_70170_p.func_180495_p(new BlockPos(this)).func_185904_a();
    }

    public boolean func_70090_H() {
        // Checks only the block at the feet on each call, unlike Minecraft, which sets a flag each
        // tick when liquid overlaps the bounding box.
        return materialAtFeet() == Material.WATER;
    }

    public boolean func_180799_ab() {
        return materialAtFeet() == Material.LAVA;
    }

    public boolean func_184218_aH() {
        // Never riding in this stub; Minecraft returns whether the entity has a mount.
        return false;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public void func_70015_d(int seconds) {
        // Keeps the longer burn; Minecraft also shortens it by Fire Protection on living entities.
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public boolean isBurning() {
        return fireTicks > 0;
    }

    public String func_70005_c_() {
        // No custom name here; Minecraft returns an entity's custom name before the translated
        // one.
        String name = EntityList.getEntityString(this);
        return I18n.translateToLocal("entity." + (name == null ? "generic" : name) + ".name");
    }

    public World func_130014_f_() {
        return field_70170_p;
    }

    public BlockPos func_180425_c() {
        return new BlockPos(this);
    }

    /** No scoreboard teams in the stand-in. */
    public boolean func_184191_r(Entity other) {
        return false;
    }

    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }

    public void func_70103_a(byte id) {
    }

    public void onUpdate() {
        // Only counts ticks and burns down fire, unlike Minecraft, whose update also handles
        // water, lava, fire damage and falling.
        ++field_70173_aa;
        if (fireTicks > 0) {
            --fireTicks;
        }
    }

    /** Writes the entity with its registry id, unless it is dead or unregistered. */
    public boolean func_70039_c(NBTTagCompound compound) {
        ResourceLocation key = EntityList.func_191301_a(this);
        if (field_70128_L || key == null) {
            return false;
        }
        compound.setString("id", key.toString());
        writeToNBT(compound);
        return true;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        // Writes separate PosX, MotionX and Yaw keys, whereas Minecraft writes Pos, Motion and
        // Rotation lists, so tags saved by the game do not read back here; it also skips fire,
        // air, fall distance, names, tags and passengers.
        compound.setDouble("PosX", field_70165_t);
        compound.setDouble("PosY", field_70163_u);
        compound.setDouble("PosZ", field_70161_v);
        compound.setDouble("MotionX", field_70159_w);
        compound.setDouble("MotionY", field_70181_x);
        compound.setDouble("MotionZ", field_70179_y);
        compound.func_74776_a("Yaw", field_70177_z);
        compound.func_74776_a("Pitch", field_70125_A);
        compound.func_74768_a("Dimension", field_71093_bK);
        compound.func_186854_a("UUID", uniqueId);
        compound.func_74782_a("ForgeData", getEntityData().copy());
        NBTTagCompound caps = new NBTTagCompound();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : capabilities.entrySet()) {
            if (entry.getValue() instanceof INBTSerializable) {
                caps.func_74782_a(entry.getKey().toString(), ((INBTSerializable<?>) entry.getValue()).serializeNBT());
            }
        }
        compound.func_74782_a("ForgeCaps", caps);
        func_70014_b(compound);
        return compound;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void readFromNBT(NBTTagCompound compound) {
        func_70107_b(compound.getDouble("PosX"), compound.getDouble("PosY"), compound.getDouble("PosZ"));
        field_70159_w = compound.getDouble("MotionX");
        field_70181_x = compound.getDouble("MotionY");
        field_70179_y = compound.getDouble("MotionZ");
        field_70177_z = compound.func_74760_g("Yaw");
        field_70125_A = compound.func_74760_g("Pitch");
        field_71093_bK = compound.func_74762_e("Dimension");
        uniqueId = compound.func_186857_a("UUID");
        customEntityData = compound.func_74775_l("ForgeData").copy();
        NBTTagCompound caps = compound.func_74775_l("ForgeCaps");
        for (Map.Entry<ResourceLocation, ICapabilityProvider> entry : capabilities.entrySet()) {
            if (entry.getValue() instanceof INBTSerializable && caps.func_74764_b(entry.getKey().toString())) {
                ((INBTSerializable) entry.getValue()).deserializeNBT(caps.getTag(entry.getKey().toString()));
            }
        }
        func_70037_a(compound);
    }

    protected void func_70014_b(NBTTagCompound compound) {
    }

    protected void func_70037_a(NBTTagCompound compound) {
    }

    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values()) {
            if (provider.hasCapability(capability, facing)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values()) {
            if (provider.hasCapability(capability, facing)) {
                return provider.getCapability(capability, facing);
            }
        }
        return null;
    }
}
