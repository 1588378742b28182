/*
 * After each tick of an EntityEnergyBall in a client level, spawns three NodeBoltParticles from
 * the ball's position.
 */
package emt.client;

import dev.eugheist.tc4modern.NodeBoltParticle;

import emt.entity.EntityEnergyBall;

import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "emt", value = Dist.CLIENT)
public final class FocusParticles
{
	@SubscribeEvent
	static void tick(EntityTickEvent.Post event)
	{
		if(!(event.getEntity() instanceof EntityEnergyBall ball) || !(ball.level() instanceof ClientLevel level)) return;

		for(int i = 0; i < 3; i++)
		{
			// Each endpoint is offset by (nextDouble - 0.5) * 8 on every axis, which lies within
			// plus or minus 4 blocks. For example, a draw of 0.75 gives +2.
			NodeBoltParticle.spawn(level,
				ball.getX(),
				ball.getY(),
				ball.getZ(),
				ball.getX() + (level.random.nextDouble() - 0.5) * 8.0,
				ball.getY() + (level.random.nextDouble() - 0.5) * 8.0,
				ball.getZ() + (level.random.nextDouble() - 0.5) * 8.0);
		}
	}
}
