/*
 * Builds the shared menu layout for the two machine screens. The base constructor lays out the
 * player's 27 main inventory slots and 9 hotbar slots, and each nested subclass then adds its
 * machine's own slots and passes one tile field to sync. Both subclasses pass the same menu type
 * to the superclass, so the screen tells them apart by subclass.
 */
package emt.client.gui;

import emt.init.EMTMenus;
import emt.tile.TileEtherealProcessor;
import emt.tile.TileWandCharger;

import ic2.core.ContainerBase;
import ic2.core.block.TileEntityInventory;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public abstract class ContainerEMT<T extends TileEntityInventory> extends ContainerBase<T> {
	protected ContainerEMT(int id, Inventory playerInventory, T base) {
		super(EMTMenus.TILE.get(), id, playerInventory, base);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Index 9 + row * 9 + col skips hotbar indices 0 to 8; for example row 1, col 2
				// maps to index 20, drawn at x 44, y 102.
				addSlot(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			// Hotbar indices 0 to 8 sit in one row below the main grid, at y 142.
			addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
		}
	}

	public static class Wand extends ContainerEMT<TileWandCharger> {
		public Wand(int id, Inventory playerInventory, TileWandCharger base) {
			super(id, playerInventory, base);

			addSlot(new SlotInvSlot(base.wand, 0, 80, 35));

			// Charge level is synced through a getter and a setter that writes the value back into
			// the tile's energy field.
			sync(() -> base.energy, v -> base.energy = v);
		}
	}

	public static class Processor extends ContainerEMT<TileEtherealProcessor> {
		public Processor(int id, Inventory playerInventory, TileEtherealProcessor base) {
			super(id, playerInventory, base);

			addSlot(new SlotInvSlot(base.input, 0, 56, 26));
			addSlot(new SlotInvSlot(base.output, 0, 116, 26));
			addSlot(new SlotInvSlot(base.bonus, 0, 116, 53));

			// The incoming value is cast to int before it is stored in the tile's progress field.
			sync(() -> base.progress, v -> base.progress = (int)v);
		}
	}
}
