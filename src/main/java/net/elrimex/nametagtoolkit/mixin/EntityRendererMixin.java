/*
 * Narrows the boolean result of method_3921 for any class_1297, and can only turn true into false.
 * Once the original allows a label, the label is hidden when the visibility mode is OFF, when
 * ClientStateCache reports the entity as incognito, when LOS_ONLY is set and a block raycast from
 * the camera to the entity's bounding-box center hits something, or when the entity is ignored.
 * The checks run in that order and each hiding case returns at once.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_897;
import net.elrimex.nametagtoolkit.client.ClientConfig;
import net.elrimex.nametagtoolkit.client.ClientConfigStore;
import net.elrimex.nametagtoolkit.client.ClientStateCache;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public abstract class EntityRendererMixin<T extends class_1297, S extends class_10017> {

	@Inject(
		method = "method_3921",
		at = @At("RETURN"),
		cancellable = true
	)
	private void ntt$hasLabel(class_1297 entity, double squaredDistanceToCamera, CallbackInfoReturnable<Boolean> cir) {
		// A false result from the original is kept, so none of the checks below run.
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
			// Without a world or player no raycast can be built; returning here leaves the label
			// visible and also skips the ignored check below.
			if (client.field_1687 == null || client.field_1724 == null) {
				return;
			}

			// Hide the label when blocks obstruct the line from the camera to the entity's center
			class_4184 camera = client.field_1773.method_19418();
			class_243 from = camera.method_71156();
			class_243 to = entity.method_5829().method_1005();

			// The ray uses the player as its context entity, and any hit type other than
			// field_1333 hides the label.
			class_3965 hit = client.field_1687.method_17742(new class_3959(
				from,
				to,
				class_3959.class_3960.field_17559,
				class_3959.class_242.field_1348,
				client.field_1724
			));
			if (hit.method_17783() != class_239.class_240.field_1333) {
				cir.setReturnValue(false);
				return;
			}
		}

		// Checked last, so in OFF, incognito or blocked cases the earlier return already decided
		// the result.
		if (ClientStateCache.isIgnored(entity)) {
			cir.setReturnValue(false);
		}
	}
}
