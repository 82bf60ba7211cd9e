package lorviDex.paramedit;

import lorviDex.sample.Sample;

/**
 * Something that holds an array of samples that can be read and replaced.
 */
public interface SampleHolder
{
    void setSamples(Sample[] samples);
    Sample[] getSamples();
}
