/*
 * One-step conversion from A to B, often written as a lambda.
 */
package lorviDex.convert;

public interface Converter<A,B> {
	B convert(final A input);
}
