// Stand-in for FML's FMLClientSetupEvent, not FML's code: posted on each mod bus after common setup, on a client only.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
