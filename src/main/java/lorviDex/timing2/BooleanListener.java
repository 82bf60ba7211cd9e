package lorviDex.timing2;

public interface BooleanListener {
    void onStateChanged2(boolean on);
}
