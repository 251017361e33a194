package ad.nativeview2;

/**
 * Told when a waterfall slot has its ad (changed) or ended without one (updated).
 */
public interface AdSlotListener {
    void onSlotChanged(AdSlot slot);

    void onSlotUpdated(AdSlot slot);
}
