/*
 * Maps mixer models to the feature names that licenses carry, and back. getNameForCode turns a
 * model id into a name decoded at call time. findFeature scans every brand and model from
 * AbstractMixer.createBrands() and returns the first one whose id maps to the given name.
 * describeFeature formats that match as brand name, a space and model name, or echoes the input
 * when nothing matches.
 */
package lorviDex.license;

import lorviDex.annotation.Marker;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.mixer8.Mixer;
import lorviDex.text.StringCodec;

@Marker
public final class FeatureLookup{
    /** Returns the brand and name of the mixer matching the activation code, or the provided string if not found */
    public static String describeFeature(final String feature){
        final Mixer mixer = findFeature(feature);
        return mixer == null ? feature : mixer.getBrand().name + " " + mixer.getName();
    }

    /** Gets the feature corresponding to the activation code, if any */
    public static Mixer findFeature(final String feature){
        if(feature == null)
        {
            return null;
        }
        // The brand list is built anew on each call; a model whose id has no name never matches,
        // since a non-null feature never equals null.
        for(Brand brand : AbstractMixer.createBrands().brands)
        {
            for(AbstractMixer mixer : brand.models)
            {
                if(feature.equals(getNameForCode(mixer.getId())))
                {
                    return mixer;
                }
            }
        }
        return null;
    }

    public static String getNameForCode(final int code){
        // Ids 0 to 22 except 7 have a name; 7 and any other id fall through to null, which
        // LicenseManagerImpl.isFeatureAllowed treats as needing no license.
        switch(code)
        {
            case 0:
                return StringCodec.decode("jy54", -12);
            case 1:
                return StringCodec.decode("ae", -10);
            case 2:
                return StringCodec.decode("bemv", -4);
            case 3:
                return StringCodec.decode("mc", -20);
            case 4:
                return StringCodec.decode("jog", -3);
            case 5:
                return StringCodec.decode("tr", -1);
            case 6:
                return StringCodec.decode("jvat", -13);
            case 8:
                return StringCodec.decode("xk", -2);
            case 9:
                return StringCodec.decode("ofn", -2);
            case 10:
                return StringCodec.decode("gbgtzoy", -6);
            case 11:
                return StringCodec.decode("jrobk", -6);
            case 12:
                return StringCodec.decode("tdvj", -1);
            case 13:
                return StringCodec.decode("rnifxmi", -5);
            case 14:
                return StringCodec.decode("lnzqz6", -13);
            case 15:
                return StringCodec.decode("yamtf", 0);
            case 16:
                return StringCodec.decode("krma", -10);
            case 17:
                return StringCodec.decode("lstwtgp", -11);
            case 18:
                return StringCodec.decode("kmzng", -21);
            case 19:
                return StringCodec.decode("fhrib", -15);
            case 20:
                return StringCodec.decode("dfrir2", -5);
            case 21:
                return StringCodec.decode("sxhs", -15);
            case 22:
                return StringCodec.decode("rjuo", -23);

        }
        return null;
    }

}
