// Stand-in for Minecraft's EntityPlayer: held items, cooldowns, stats, chat and the player tick events.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.stats.StatBase;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public abstract class EntityPlayer extends EntityLivingBase {
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /** Chat the player was sent, in order. */
    public final List<ITextComponent> receivedMessages = new ArrayList<>();
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    private final String name;

    public EntityPlayer(World world, UUID id, String name) {
        super(world);
        this.name = name;
        func_184221_a(id);
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        func_110140_aT().registerAttribute(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        func_110140_aT().registerAttribute(SharedMonsterAttributes.field_188790_f);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    public CooldownTracker func_184811_cZ() {
        return cooldownTracker;
    }

    /**
     * This does nothing here, while the game starts the swing for that hand and shows it to nearby
     * clients.
     */
    public void func_184609_a(EnumHand hand) {
    }

    public void func_71029_a(StatBase stat) {
        addStat(stat, 1);
    }

    public void addStat(StatBase stat, int amount) {
    }

    /** Hits the target for the player's attack damage attribute, as player damage. */
    public void func_71059_n(Entity target) {
        // This is far simpler than the game's attack, which also scales by cooldown and adds
        // criticals, enchantments, knockback and sweeps.
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).getAttributeValue();
        target.func_70097_a(DamageSource.causePlayerDamage(this), damage);
    }

    public void func_145747_a(ITextComponent component) {
        // Here the message is only stored and printed, while the game's server player sends it to
        // the client as chat.
        receivedMessages.add(component);
        System.out.println("[chat to " + name + "] " + component.getUnformattedText());
    }

    /** One game tick of the player, with the tick events the game posts around it. */
    @Override
    public void onUpdate() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.onUpdate();
        cooldownTracker.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
