package lorviDex.processing;

/**
 * The processor config of the NEQ mixer factory. Nothing in the tree tells it apart from the
 * plain one, so it takes that one's form.
 */
public class NeqBaseProcessor extends BaseProcessor {
}
