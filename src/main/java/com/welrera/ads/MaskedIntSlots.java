/*
 * Holds ten int slots with a bitmask marking which have been set. setSlot ignores indexes outside
 * 0 to 9 and returns this for chaining.
 */
package com.welrera.ads;

public final class MaskedIntSlots {
    // Bit i is set once slot i has been assigned
    public int mask;
    public final int[] slots = new int[10];

    public int getSlotOrMax() {
        // 0x80 is bit 7, so this returns slots[7] only after it has been set, and 65535 otherwise.
        return (mask & 0x80) != 0 ? this.slots[7] : 65535;
    }

    public MaskedIntSlots setSlot(int index, int value) {
        if (index >= 0) {
            int[] values = this.slots;
            if (index < values.length) {
                mask = 1 << index | mask;
                values[index] = value;
            }
        }
        return this;
    }
}
