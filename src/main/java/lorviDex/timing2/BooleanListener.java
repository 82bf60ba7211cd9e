package lorviDex.timing2;

public interface BooleanListener {
    void onBlink(boolean on);
}
