/*
 * A callback that receives each send together with its index.
 */
package lorviDex.send2;

public interface SendVisitor
{
    void visit(final SendParam send, final int index);
}
