/*
 * Replaces the text that method_34075 reads through comp_2276 on a class_5892 packet with
 * DisplayNameUtil.rewriteVisibleNames(..., false), so the handler continues with the rewritten
 * text.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_5892;
import net.minecraft.class_634;
import net.elrimex.nametagtoolkit.client.DisplayNameUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

	@Redirect(
		method = "method_34075",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_5892;comp_2276()Lnet/minecraft/class_2561;")
	)
	private class_2561 ntt$rewriteDeathMessage(class_5892 packet) {
		// The packet keeps its own value; only the result handed to this one call site changes.
		return DisplayNameUtil.rewriteVisibleNames(packet.comp_2276(), false);
	}
}
