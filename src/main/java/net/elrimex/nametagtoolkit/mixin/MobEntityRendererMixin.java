/*
 * Applies to method_4071 for class_1308 entities the same result-narrowing as the general renderer
 * hook. A true result from the original becomes false in OFF mode, for incognito entities, for
 * LOS_ONLY when a block raycast from the camera to the bounding-box center hits something, or for
 * ignored entities. A false result is never changed.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_927;
import net.elrimex.nametagtoolkit.client.ClientConfig;
import net.elrimex.nametagtoolkit.client.ClientConfigStore;
import net.elrimex.nametagtoolkit.client.ClientStateCache;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_927.class)
public abstract class MobEntityRendererMixin {

	@Inject(
		method = "method_4071",
		at = @At("RETURN"),
		cancellable = true
	)
	private void ntt$hasLabel(class_1308 entity, double squaredDistanceToCamera, CallbackInfoReturnable<Boolean> cir) {
		// The original said no label, so none of the checks below are needed.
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
			// With no world or player the label stays visible, and the ignored check below is
			// skipped as well.
			if (client.field_1687 == null || client.field_1724 == null) {
				return;
			}

			// The ray starts at the camera position with no offset, unlike the player hook, and
			// ends at the entity's bounding-box center.
			class_4184 camera = client.field_1773.method_19418();
			class_243 from = camera.method_71156();
			class_243 to = entity.method_5829().method_1005();

			class_3965 hit = client.field_1687.method_17742(new class_3959(
				from,
				to,
				class_3959.class_3960.field_17559,
				class_3959.class_242.field_1348,
				client.field_1724
			));
			// Any hit type other than field_1333 counts as blocked.
			if (hit.method_17783() != class_239.class_240.field_1333) {
				cir.setReturnValue(false);
				return;
			}
		}

		// Reached only when no earlier case returned; in LOS_ONLY mode that means the line of
		// sight was clear.
		if (ClientStateCache.isIgnored(entity)) {
			cir.setReturnValue(false);
		}
	}
}
