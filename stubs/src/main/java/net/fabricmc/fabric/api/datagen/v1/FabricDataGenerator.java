/* Stand-in for Fabric API's FabricDataGenerator: handed to the datagen entrypoint; the stand-in has no data generation run. */
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
