/*
 * Overrides the third int argument of method_73478 with a color built from ClientConfigStore's
 * backgroundAlpha percentage.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_11661;
import net.elrimex.nametagtoolkit.client.ClientConfigStore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_11661.class)
public abstract class OrderedRenderCommandQueueImplMixin {

    // Replaces the label background with black at the configured opacity percentage
    @ModifyVariable(
        method = "method_73478",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 2
    )
    private int ntt$applyBackgroundAlpha(int backgroundColor) {
        // Out-of-range settings are clamped, for example 150 to 100 and -5 to 0.
        int percent = Math.max(0, Math.min(100, ClientConfigStore.get().backgroundAlpha));
        // 50 gives 127.5f, which rounds to 128; 100 gives 255.
        int alpha = Math.round((percent * 255f) / 100f);
        // Only the top byte is set, so the incoming RGB is discarded; 128 yields 0x80000000.
        return alpha << 24;
    }
}
