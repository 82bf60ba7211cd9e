package lorviDex.input;

/** A rule an input field applies to the text typed into it; see {@link lorviDex.text.TextFilter}. */
public interface TextFilter extends lorviDex.text.TextFilter {
}
