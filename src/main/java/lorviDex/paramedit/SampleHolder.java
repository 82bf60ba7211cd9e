/*
 * Holds an array of sample colors that can be set and read back.
 */
package lorviDex.paramedit;

import lorviDex.colors.RgbaColor;

public interface SampleHolder
{
    void setSamples(RgbaColor[] samples);
    RgbaColor[] getSamples();
}
