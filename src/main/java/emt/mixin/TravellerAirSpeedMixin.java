/*
 * Injects at each return of Player.getFlyingSpeed and, when EMTArmor.airSpeed gives a non-null
 * value for this player, replaces the returned speed; null keeps the normal value.
 */
package emt.mixin;

import emt.item.armor.EMTArmor;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the armor replace the player's flying speed when EMTArmor.airSpeed
 * returns a value.
 */
@Mixin(Player.class)
abstract class TravellerAirSpeedMixin {
    @Inject(method = "getFlyingSpeed", at = @At("RETURN"), cancellable = true)
    private void emt$airSpeed(CallbackInfoReturnable<Float> cir) {
        Float speed = EMTArmor.airSpeed((Player) (Object) this);
        if (speed != null) cir.setReturnValue(speed);
    }
}
