// Stand-in for Minecraft's Mob, not Minecraft's code: a living entity with a target and a plain AI step.
package net.minecraft.world.entity;

import java.util.Comparator;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createMobAttributes() { return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16).add(Attributes.ATTACK_DAMAGE); }

    public LivingEntity getTarget() { return target; }

    /** Posts LivingChangeTargetEvent; a listener may change the new target or cancel the change. */
    public void setTarget(LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET));
        if (!event.isCanceled()) this.target = event.getNewAboutToBeSetTarget();
    }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    /** Which living entities it hunts on its own; none by default. */
    protected boolean wantsToTarget(LivingEntity entity) { return false; }

    /** Acts on its target each AI step; nothing by default. */
    protected void attackTarget(LivingEntity target) {}

    /** Drops a target that died or left the follow range, picks the nearest wanted one when it has none, and attacks it. */
    protected void serverAiStep() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        if (target != null && (!target.isAlive() || distanceToSqr(target.getX(), target.getY(), target.getZ()) > range * range)) setTarget(null);
        if (target == null) level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(range), e -> e != this && e.isAlive() && wantsToTarget(e))
            .stream().min(Comparator.comparingDouble(e -> distanceToSqr(e.getX(), e.getY(), e.getZ()))).ifPresent(this::setTarget);
        if (target != null) attackTarget(target);
    }

    @Override public void tick() {
        super.tick();
        if (!noAi && isAlive() && !level().isClientSide) serverAiStep();
    }
}
