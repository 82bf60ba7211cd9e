package lorviDex.dynamics4;

import lorviDex.scales.ValueTable;

/**
 * The ratio display of the compressor: ratio labels paired by position with their numbers.
 * Nothing gives this console's list, so it takes the entries of the other console context's
 * display (delay2.PreampParams' ratio table); "Inf." stands for 1000.
 */
final class DynamicsDisplay extends ValueTable {

  DynamicsDisplay() {
    // Both arrays have 41 entries and pair by index, so a label added or removed must be matched
    // in the numbers; the last entry, "Inf.", maps to 1000.
    super(new String[]{"1:1", "1.03:1", "1.05:1", "1.07:1", "1.1:1", "1.15:1", "1.2:1", "1.25:1", "1.3:1", "1.35:1", "1.4:1", "1.5:1", "1.6:1", "1.7:1", "1.8:1", "1.9:1", "2:1", "2.3:1", "2.5:1", "2.7:1", "3:1", "3.3:1", "3.5:1", "3.7:1", "4:1", "4.3:1", "4.5:1", "4.7:1", "5:1", "5.3:1", "5.5:1", "5.7:1", "6:1", "7:1", "8:1", "10:1", "12:1", "16:1", "20:1", "40:1", "Inf."},
        new float[]{1.0f, 1.03f, 1.05f, 1.07f, 1.1f, 1.15f, 1.2f, 1.25f, 1.3f, 1.35f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f, 2.3f, 2.5f, 2.7f, 3.0f, 3.3f, 3.5f, 3.7f, 4.0f, 4.3f, 4.5f, 4.7f, 5.0f, 5.3f, 5.5f, 5.7f, 6.0f, 7.0f, 8.0f, 10.0f, 12.0f, 16.0f, 20.0f, 40.0f, 1000.0f});
  }
}
