/*
 * Two hooks on class_1007. The first narrows method_74935's boolean result with the same sequence
 * as the other renderer hooks: OFF mode, incognito, a LOS_ONLY raycast, and the ignored check. It
 * never turns false into true. The second runs after method_62604 has built the render state and
 * replaces field_53337 with DisplayNameUtil.buildForPlayer when the entity is a class_1657.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.elrimex.nametagtoolkit.client.ClientConfig;
import net.elrimex.nametagtoolkit.client.ClientConfigStore;
import net.elrimex.nametagtoolkit.client.ClientStateCache;
import net.elrimex.nametagtoolkit.client.DisplayNameUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {

	@Inject(
		method = "method_74935",
		at = @At("RETURN"),
		cancellable = true
	)
	private void ntt$hasLabel(class_11890 entity, double distanceSquared, CallbackInfoReturnable<Boolean> cir) {
		// The original result was false, so it is kept and no checks run.
		if (!cir.getReturnValue()) {
			return;
		}

		ClientConfig cfg = ClientConfigStore.get();
		if (cfg.visibilityMode == ClientConfig.VisibilityMode.OFF) {
			cir.setReturnValue(false);
			return;
		}

		if (ClientStateCache.isIncognito(entity)) {
			cir.setReturnValue(false);
			return;
		}

		if (cfg.visibilityMode == ClientConfig.VisibilityMode.LOS_ONLY) {
			class_310 client = class_310.method_1551();
			// With no world or player the label stays visible, and the ignored check is skipped
			// too.
			if (client.field_1687 == null || client.field_1724 == null) {
				return;
			}

			// Unlike the entity and mob hooks, the camera position is passed through
			// method_1031(0.0, 0.1, 0.0) before becoming the ray start.
			class_243 from = client.field_1773.method_19418().method_71156().method_1031(0.0, 0.1, 0.0);
			class_243 to = entity.method_5829().method_1005();
			class_3965 hit = client.field_1687.method_17742(new class_3959(from, to, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, client.field_1724));
			// Any hit type other than field_1333 hides the label.
			if (hit.method_17783() != class_239.class_240.field_1333) {
				cir.setReturnValue(false);
				return;
			}
		}

		// Only reached when no earlier case hid the label.
		if (ClientStateCache.isIgnored(entity)) {
			cir.setReturnValue(false);
		}
	}

	@Inject(
		method = "method_62604",
		at = @At("TAIL")
	)
	private void ntt$decorate(class_11890 entity, class_10055 state, float tickDelta, CallbackInfo ci) {
		class_2561 base = state.field_53337;
		// A null label is left null; there is no base text to build on.
		if (base == null) {
			return;
		}

		// Other class_11890 entities keep their label unchanged here, and the living-entity hook
		// skips them too, so they get no decoration.
		if (entity instanceof class_1657 player) {
			state.field_53337 = DisplayNameUtil.buildForPlayer(player, base);
		}
	}
}
