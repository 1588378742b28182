// Stand-in for Minecraft's LivingEntity, not Minecraft's code: health, attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributeSupplier;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorptionAmount, lastHurt;
    protected int attackStrengthTicker, deathTime;
    protected boolean dead, jumping;
    /** Movement input: strafe, up, forward. */
    public float xxa, yya, zza;
    public float yBodyRot, yHeadRot;
    private int airSupply = getMaxAirSupply();
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean swinging;
    public InteractionHand swingingArm;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributeSupplier = DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type);
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.STEP_HEIGHT);
    }

    // Attributes and health.
    /** The entity's instance of the attribute, or null when its kind has none. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, attributeSupplier::createInstance);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public float getHealth() { return health; }
    public void setYHeadRot(float rotation) { yHeadRot = rotation; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isPickable() { return !isRemoved(); }
    public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }
    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0, amount); }
    /** True for undead, whom healing harms. */
    public boolean isInvertedHealAndHarm() { return false; }

    // Damage and death.
    /**
     * Posts LivingIncomingDamageEvent, whose listeners may cancel the hit or change its amount. For 10 ticks after a hit only
     * the excess of a stronger hit lands. Absorption takes damage before health; at no health the entity dies.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isInvulnerableTo(source) || isDeadOrDying()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        amount = event.getAmount();
        float dealt = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else invulnerableTime = 20;
        lastHurt = amount;
        float absorbed = Math.min(absorptionAmount, dealt);
        setAbsorptionAmount(absorptionAmount - absorbed);
        setHealth(health - dealt + absorbed);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Posts LivingDropsEvent with the drops (none of its own: listeners add them); unless cancelled they join the level. */
    public void die(DamageSource source) {
        if (dead || isRemoved() || level().isClientSide) return;
        dead = true;
        Collection<ItemEntity> drops = new ArrayList<>();
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, source.getEntity() instanceof Player)).isCanceled())
            drops.forEach(level()::addFreshEntity);
    }

    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    /** Posts LivingFallEvent; unless cancelled, each block fallen past 3 deals the multiplier in damage. */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        int damage = (int) Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier());
        return !event.isCanceled() && damage > 0 && hurt(source, damage);
    }

    // Movement.
    public void setJumping(boolean jumping) { this.jumping = jumping; }

    /** Leaves the ground upward at 0.42 blocks a tick and posts LivingJumpEvent. */
    public void jumpFromGround() {
        setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
        onGround = false;
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** How much the movement input speeds it up each tick while off the ground. */
    protected float getFlyingSpeed() { return 0.02f; }

    /** Adds the movement input to the motion: at the walking speed on the ground, at the flying speed in the air. */
    public void travel(Vec3 input) { moveRelative(onGround() ? (float) getAttributeValue(Attributes.MOVEMENT_SPEED) : getFlyingSpeed(), input); }

    // Effects.
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    /** Adds the effect, or replaces a weaker or shorter one of the same kind. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier() || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()))
            return false;
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public boolean removeEffectsCuredBy(EffectCure cure) { return activeEffects.values().removeIf(e -> e.getCures().contains(cure)); }

    /** Counts each effect down one tick and drops those that ran out. */
    protected void tickEffects() {
        for (MobEffectInstance e : List.copyOf(activeEffects.values())) {
            e.getEffect().value().applyEffectTick(this, e.getAmplifier());
            if (!e.tick()) activeEffects.remove(e.getEffect(), e);
        }
    }

    // Equipment.
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
    }

    // Using items.
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** Letting go of the use key: the item's releaseUsing with the ticks left, then use stops. */
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        stopUsingItem();
    }

    /** For each slot whose stack changed since the last tick, the old stack's attribute modifiers come off and the new one's go on. */
    private void collectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.matches(old, now)) continue;
            old.forEachModifier(slot, (attribute, modifier) -> { if (getAttribute(attribute) != null) getAttribute(attribute).removeModifier(modifier.id()); });
            now.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = getAttribute(attribute);
                if (instance == null) return;
                instance.removeModifier(modifier.id());
                instance.addTransientModifier(modifier);
            });
            lastEquipment.put(slot, now.copy());
        }
    }

    /** Each tick of use runs the item's use tick with the ticks left; use ends when the stack leaves the hand or the ticks run out. */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (isUsingItem() && --useItemRemaining == 0) {
            ItemStack stack = useItem;
            stopUsingItem();
            setItemInHand(usedHand, stack.getItem().finishUsingItem(stack, level(), this));
        }
    }

    /** Then: equipment modifiers, the hurt cooldown, landing (fall damage), jumping, moving by the input, effects, item use; the dead go after 20 ticks. */
    @Override public void tick() {
        super.tick();
        collectEquipmentChanges();
        if (invulnerableTime > 0) invulnerableTime--;
        attackStrengthTicker++;
        if (onGround() && fallDistance > 0) {
            causeFallDamage(fallDistance, 1, damageSources().fall());
            fallDistance = 0;
        }
        if (jumping && onGround()) jumpFromGround();
        travel(new Vec3(xxa, yya, zza));
        tickEffects();
        updatingUsingItem();
        swinging = false;
        if (isDeadOrDying() && !(this instanceof Player) && ++deathTime >= 20) remove(RemovalReason.KILLED);
    }
}
