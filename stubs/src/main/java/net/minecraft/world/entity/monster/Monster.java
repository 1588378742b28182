// Stand-in for Minecraft's Monster, not Minecraft's code: a hostile mob that hunts players and strikes them once a second within reach.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    @Override protected boolean wantsToTarget(LivingEntity entity) { return entity instanceof Player p && !p.isCreative() && !p.isSpectator(); }

    @Override protected void attackTarget(LivingEntity target) {
        if (tickCount % 20 == 0 && distanceToSqr(target.getX(), target.getY(), target.getZ()) < 4)
            target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
