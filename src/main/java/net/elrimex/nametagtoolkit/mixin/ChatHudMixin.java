/*
 * Hooks both message-adding methods of class_338 at their start and passes the incoming text
 * through DisplayNameUtil.rewriteVisibleNames with true. When the plain string changes, the
 * original call is cancelled and the same method is called again with the rewritten text. The
 * shared ntt$rewriting flag lets that second call reach the normal body instead of being rewritten
 * again.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_338;
import net.minecraft.class_7469;
import net.minecraft.class_7591;
import net.elrimex.nametagtoolkit.client.DisplayNameUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

	// Guards against re-entering the injection when re-adding the rewritten message
	@Unique
	private boolean ntt$rewriting;

	@Inject(method = "method_1812", at = @At("HEAD"), cancellable = true)
	private void ntt$rewriteSimple(class_2561 message, CallbackInfo ci) {
		// The re-entrant call made below passes through this injection again, so returning here
		// lets it continue into the original body.
		if (ntt$rewriting) {
			return;
		}

		class_2561 rewritten = DisplayNameUtil.rewriteVisibleNames(message, true);
		// Only plain strings are compared, so a rewrite that changes styling alone keeps the
		// original message.
		if (message.getString().equals(rewritten.getString())) {
			return;
		}

		ci.cancel();
		// The flag is cleared in finally, so an exception from the inner call cannot leave every
		// later message skipping the rewrite.
		ntt$rewriting = true;
		try {
			((class_338) (Object) this).method_1812(rewritten);
		} finally {
			ntt$rewriting = false;
		}
	}

	@Inject(method = "method_44811", at = @At("HEAD"), cancellable = true)
	private void ntt$rewriteSigned(class_2561 message, class_7469 signatureData, class_7591 indicator, CallbackInfo ci) {
		// The signature data and indicator are passed through to the re-entrant call unchanged;
		// only the text is replaced.
		if (ntt$rewriting) {
			return;
		}

		class_2561 rewritten = DisplayNameUtil.rewriteVisibleNames(message, true);
		if (message.getString().equals(rewritten.getString())) {
			return;
		}

		ci.cancel();
		ntt$rewriting = true;
		try {
			((class_338) (Object) this).method_44811(rewritten, signatureData, indicator);
		} finally {
			ntt$rewriting = false;
		}
	}
}
