package lorviDex.service2;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ServiceRegistryTest {

    /**
     * Only Store carries the key; Named, Base and Derived reach it through an interface or their
     * superclass.
     */
    @ServiceKey("store")
    interface Store {}

    interface Named extends Store {}

    static class Base implements Named {}

    static class Derived extends Base {}

    static class Plain {}

    @Test
    void keyIsFoundOnInterfacesAndSuperclassesAndLaterInstanceReplaces() {
        ServiceRegistry reg = new ServiceRegistry();
        Base first = new Base();
        reg.register(first);
        assertSame(first, reg.resolve(Store.class));
        Derived second = new Derived();
        // Derived finds the same key as Base, so this instance replaces the first.
        reg.register(second);
        assertSame(second, reg.resolve(Named.class));
        assertSame(second, reg.resolveAs(Derived.class, Store.class));
    }

    @Test
    void classWithoutKeyIsRefused() {
        ServiceRegistry reg = new ServiceRegistry();
        assertThrows(RuntimeException.class, () -> reg.register(new Plain()));
        assertThrows(RuntimeException.class, () -> reg.resolve(Plain.class));
        // The refused registration leaves nothing under the key.
        assertNull(reg.resolve(Store.class));
    }
}
