// Stand-in for IC2's ElectricItem, not IC2's code: the entry point to the electric item manager.
package ic2.api.item;

import ic2.core.item.ElectricItemManager;

public final class ElectricItem {
    public static final IElectricItemManager manager = new ElectricItemManager();
}
