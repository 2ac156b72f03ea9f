package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_332;
import net.elrimex.nametagtoolkit.client.ClientLabelRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_332.class)
public class DrawContextMixin {

    /**
     * Moves the first int argument, x (ordinal 0), 9 right, only while a label pass is active.
     * All other draws keep their x.
     */
    @ModifyVariable(
        method = "method_51430",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0
    )
    private int ntt$shiftLabelX(int x) {
        if (!ClientLabelRenderContext.active()) {
            return x;
        }
        return x + 9;
    }
}
