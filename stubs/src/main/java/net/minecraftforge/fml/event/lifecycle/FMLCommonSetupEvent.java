// Stand-in for Forge (not the real Forge): fired on the mod bus after registration, on both sides.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
