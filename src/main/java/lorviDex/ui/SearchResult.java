/*
 * Mutable search hit holding display text and a payload object of any type.
 */
package lorviDex.ui;

public final class SearchResult
{
	public String text;
	public Object payload;
}
