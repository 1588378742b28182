// Stand-in for FML's FMLCommonSetupEvent, not FML's code: posted on each mod bus after registration.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
