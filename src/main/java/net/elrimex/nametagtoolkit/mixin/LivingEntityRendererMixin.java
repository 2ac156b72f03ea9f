/*
 * Runs after method_62355 has filled the render state and replaces state.field_53337 with
 * DisplayNameUtil.buildForLivingEntity(entity, base). The instanceof exclusion keeps class_11890
 * entities from being decorated here as well as by the player hook.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_10042;
import net.minecraft.class_11890;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_922;
import net.elrimex.nametagtoolkit.client.DisplayNameUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin<T extends class_1309, S extends class_10042> {

	@Inject(
		method = "method_62355",
		at = @At("TAIL")
	)
	private void ntt$decorate(T entity, S state, float tickDelta, CallbackInfo ci) {
		// Player-like entities are decorated by PlayerEntityRendererMixin
		if (entity instanceof class_11890) {
			return;
		}

		class_2561 base = state.field_53337;
		// A null label means nothing is shown, so the state is left null rather than given a built
		// name.
		if (base == null) {
			return;
		}
		state.field_53337 = DisplayNameUtil.buildForLivingEntity(entity, base);
	}
}
