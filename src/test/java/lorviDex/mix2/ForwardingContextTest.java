package lorviDex.mix2;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ForwardingContextTest {

    @Test
    void attachGoesToTheInnerContext() {
        List<Object> attached = new ArrayList<>();
        MixContext inner = (MixContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { MixContext.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("attach")) attached.add(args[0]);
                    return null;
                });
        ForwardingContext wrapper = new ForwardingContext(inner);
        // GroupElement.loadState attaches a context to itself.
        wrapper.attach(wrapper);
        assertEquals(List.of(wrapper), attached);
    }
}
