package lorviDex.channel6;

public abstract class TypedChannel<T, B> {
}
