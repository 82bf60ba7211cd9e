/*
 * Abstract Describer base that holds a node builder for its subclasses.
 */
package lorviDex.dispatch2;

import lorviDex.builder.NodeBuilder;

public abstract class BaseRequest implements Describer {

    protected final NodeBuilder<?> request;

    public BaseRequest(NodeBuilder<?> request){
        this.request = request;
    }
}
