package lorviDex.datamodel;

import lorviDex.util3.MainThreadExecutor;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** A node added under the root activates the nodes its listeners subscribed to. */
class RootNodeTest {

    @Test
    void addedNodeActivatesEverySubscribedPathBelowIt() throws InterruptedException {
        MainThreadExecutor main = new MainThreadExecutor("main");
        main.start();
        List<String> active = new ArrayList<>();
        RootNode root = new RootNode(main);
        NodeListener listener = (node, name, value) -> { };
        root.addListener(listener, "mix.a");
        root.addListener(listener, "mix.b");
        main.awaitDrain(1000);
        ContainerNode mix = new ContainerNode("mix");
        for (String key : new String[] {"a", "b"})
            mix.addChild(new ContainerNode(key) {
                @Override public void activate() { active.add(getName()); }
            }, false);
        root.addChild(mix, false);
        main.awaitDrain(1000);
        main.stop();
        assertEquals(List.of("mix.a", "mix.b"), active);
    }
}
