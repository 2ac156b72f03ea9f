/*
 * Changes class_355 in two places. The list returned by method_48213 is copied without entries
 * that ClientStateCache marks as incognito by profile id, and the local player's own entry is
 * always kept. method_1918 is answered at its head on every path: blank or incognito entries get
 * method_43473, and all others get DisplayNameUtil.buildTabName. Its original body therefore never
 * runs.
 */
package net.elrimex.nametagtoolkit.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;
import net.minecraft.class_640;
import net.elrimex.nametagtoolkit.client.ClientStateCache;
import net.elrimex.nametagtoolkit.client.DisplayNameUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

	@Inject(method = "method_48213", at = @At("RETURN"), cancellable = true)
	private void ntt$hideIncognitoPlayers(CallbackInfoReturnable<List<class_640>> cir) {
		List<class_640> original = cir.getReturnValue();
		// A null or empty list is returned unchanged.
		if (original == null || original.isEmpty()) {
			return;
		}

		class_310 client = class_310.method_1551();
		// Without a local player there is no id to exempt, so the list is left unfiltered.
		if (client.field_1724 == null) {
			return;
		}

		// A new list is built and returned, and the original list is not modified.
		List<class_640> filtered = new ArrayList<>(original.size());
		for (class_640 entry : original) {
			// The local player always stays in the list
			if (entry.method_2966().id().equals(client.field_1724.method_5667())) {
				filtered.add(entry);
				continue;
			}

			// The local player's entry never reaches this test, because the id check above keeps
			// it first.
			if (ClientStateCache.isIncognito(entry.method_2966().id())) {
				continue;
			}

			filtered.add(entry);
		}

		cir.setReturnValue(filtered);
	}

	@Inject(method = "method_1918", at = @At("HEAD"), cancellable = true)
	private void ntt$rewriteName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
		String realName = entry.method_2966().name();
		// A null or blank profile name returns method_43473 without looking up any snapshot.
		if (realName == null || realName.isBlank()) {
			cir.setReturnValue(class_2561.method_43473());
			return;
		}

		// snap is null when the cache holds nothing for this id, and buildTabName then receives
		// null.
		ClientStateCache.PlayerSnapshot snap = ClientStateCache.get(entry.method_2966().id());
		if (snap != null && snap.incognito()) {
			cir.setReturnValue(class_2561.method_43473());
			return;
		}

		cir.setReturnValue(DisplayNameUtil.buildTabName(realName, snap));
	}
}
