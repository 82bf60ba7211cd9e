package lorviDex.reflect2;

import org.junit.jupiter.api.Test;

import java.lang.reflect.InvocationTargetException;

import static org.junit.jupiter.api.Assertions.*;

/** Reflection failures come out as ReflectionException with the original cause kept. */
class ConstructorLookupTest {

    public static class Target {
        public final int n;

        public Target(int n) {
            if (n < 0) throw new IllegalStateException("negative");
            this.n = n;
        }

        /**
         * The private no-arg constructor must not be returned by findPublicConstructor.
         */
        private Target() {
            n = 7;
        }
    }

    @Test
    void findsAndCallsConstructorsOrWrapsTheFailure() throws ReflectionException {
        assertEquals(4, ((Target) ConstructorLookup.findPublicConstructor(Target.class, int.class).newInstance(4)).n);

        ReflectionException e = assertThrows(ReflectionException.class,
                () -> ConstructorLookup.findPublicConstructor(Target.class));
        assertInstanceOf(NoSuchMethodException.class, e.getCause());
        // No constructor takes a String.
        assertThrows(ReflectionException.class, () -> ConstructorLookup.findDeclaredConstructor(Target.class, String.class));

        // the private one is found but not callable without access
        ConstructorHandle hidden = ConstructorLookup.findDeclaredConstructor(Target.class);
        assertInstanceOf(IllegalAccessException.class, assertThrows(ReflectionException.class, hidden::newInstance).getCause());

        ConstructorHandle h = ConstructorLookup.findPublicConstructor(Target.class, int.class);
        // A wrong argument type fails in reflection itself, and that failure is kept as the cause.
        assertInstanceOf(IllegalArgumentException.class,
                assertThrows(ReflectionException.class, () -> h.newInstance("x")).getCause());
        // An exception thrown inside the constructor arrives as InvocationTargetException, with
        // the original exception under it.
        Throwable cause = assertThrows(ReflectionException.class, () -> h.newInstance(-1)).getCause();
        assertInstanceOf(InvocationTargetException.class, cause);
        assertInstanceOf(IllegalStateException.class, cause.getCause());
    }
}
