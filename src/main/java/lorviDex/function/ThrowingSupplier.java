/*
 * Value supplier whose run() may throw IOException, which Supplier cannot.
 */
package lorviDex.function;

import java.io.IOException;

public
interface ThrowingSupplier<T>
{
    T run()
        throws IOException;
}
