package lorviDex.timing2;

public interface DoubleListener {
    void onValue(double v);
}
