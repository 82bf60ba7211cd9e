package lorviDex.dynamics7;

/**
 * Filter type name constants; the array index is the type code.
 */
public final class FilterTypeNames
{
    /**
     * Order defines the type codes, so entries must not be reordered or inserted in the middle.
     */
    public static final String[] filterTypeNames = {
            "LCut", "LShv", "PEQ", "VEQ", "HShv", "HCut",
            "BU6", "BU12", "BS12", "LR12",
            "BU18", "BU24", "BS24", "LR24"
    };

    /**
     * Returns the type code for the given name.
     * Returns 0 if not found.
     */
    public static int indexOf( String name )
    {
        // Matching is case-sensitive. A null name throws, and an unknown name returns 0, the same
        // code as "LCut".
        for( int i = 0; i < filterTypeNames.length; i++ )
        {
            if( name.equals( filterTypeNames[i] ) ) return i;
        }
        return 0;
    }
}
