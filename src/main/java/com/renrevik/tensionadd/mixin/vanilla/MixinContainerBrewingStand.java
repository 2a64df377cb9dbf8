/*
 * Makes the brewing-stand fuel check accept only IafItemRegistry.siren_tear. The injection runs at
 * the return of isValidBrewingFuel and overwrites its result, so any item the original test
 * accepted is rejected unless it is that item.
 */
package com.renrevik.tensionadd.mixin.vanilla;

import com.github.alexthe666.iceandfire.item.IafItemRegistry;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.inventory.ContainerBrewingStand$Fuel")
public class MixinContainerBrewingStand {

	@Inject(method = "isValidBrewingFuel", at = @At("RETURN"), cancellable = true)
	private static void mixinIsValidBrewingFuel(ItemStack itemStackIn, CallbackInfoReturnable<Boolean> cir) {
		cir.setReturnValue(itemStackIn.func_77973_b() == IafItemRegistry.siren_tear);
	}

}
