package lorviDex.reflect;

import org.junit.jupiter.api.Test;

import java.io.Serializable;
import java.lang.reflect.Method;

import static org.junit.jupiter.api.Assertions.*;

/** Method lookup by JVM descriptor and type checks used when routes are built from lambdas. */
class ReflectTest {

    /**
     * Both methods are private and sit on the superclass, so the lookup has to walk declared
     * methods up the chain.
     */
    static class Base {
        private void put(int i, byte[] b) { }
        private String put(String s) { return s; }
    }

    static class Derived extends Base {
        int other(long l) { return 0; }
    }

    @Test
    void findsMethodsByDescriptorUpTheSuperclassChain() throws Exception {
        // (I[B)V is int and byte[] returning void.
        Method m = MethodLookup.findMethod(Derived.class, "put", "(I[B)V");
        assertEquals(Base.class, m.getDeclaringClass());
        assertArrayEquals(new Class<?>[] {int.class, byte[].class}, m.getParameterTypes());
        // Overloads of the same name are told apart by the full descriptor.
        Method s = MethodLookup.findMethod(Derived.class, "put", "(Ljava/lang/String;)Ljava/lang/String;");
        assertEquals(String.class, s.getReturnType());
        assertEquals("other", MethodLookup.findMethod(Derived.class, "other", "(J)I").getName());
        // The name exists, but no (J)V overload does.
        assertThrows(NoSuchMethodException.class, () -> MethodLookup.findMethod(Derived.class, "put", "(J)V"));
    }

    @Test
    void subtypesAndPrimitives() {
        assertTrue(ReflectUtils.isSubtypeOf(Derived.class, Base.class));
        // Interfaces count as supertypes.
        assertTrue(ReflectUtils.isSubtypeOf(Integer.class, Serializable.class));
        // A class is a subtype of itself.
        assertTrue(ReflectUtils.isSubtypeOf(Derived.class, Derived.class));
        assertFalse(ReflectUtils.isSubtypeOf(Base.class, Derived.class));
        assertEquals(int.class, ReflectUtils.toPrimitiveType(Integer.class));
        assertEquals(char.class, ReflectUtils.toPrimitiveType(Character.class));
        assertEquals(long.class, ReflectUtils.toPrimitiveType(long.class));
        // Types that are not wrappers give null.
        assertNull(ReflectUtils.toPrimitiveType(String.class));
    }
}
