/*
 * Brackets every method_73014 call with ClientLabelRenderContext.begin() at its head and end() at
 * its return. The other mixins query that context through active(): the x shift on draw calls and
 * the matrix scaling in the text renderer.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_11689;
import net.minecraft.class_11788;
import net.minecraft.class_327;
import net.minecraft.class_4597;
import net.elrimex.nametagtoolkit.client.ClientLabelRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11689.class)
public abstract class LabelCommandRendererMixin {

    @Inject(method = "method_73014", at = @At("HEAD"))
    private void ntt$begin(class_11788 queue, class_4597.class_4598 vertexConsumers, class_327 textRenderer, CallbackInfo ci) {
        ClientLabelRenderContext.begin();
    }

    /**
     * end() runs at each normal return; an exception thrown inside the method skips it.
     */
    @Inject(method = "method_73014", at = @At("RETURN"))
    private void ntt$end(class_11788 queue, class_4597.class_4598 vertexConsumers, class_327 textRenderer, CallbackInfo ci) {
        ClientLabelRenderContext.end();
    }

}
