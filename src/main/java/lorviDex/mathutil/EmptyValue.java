/*
 * Supplies the same empty string as both default and empty value.
 */
package lorviDex.mathutil;

final class EmptyValue extends ValueSource {

    @Override 
    final Object defaultValue()
    {
        return "";
    }

    @Override 
    final Object emptyValue()
    {
    	return "";
    }
}
