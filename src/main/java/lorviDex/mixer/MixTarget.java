package lorviDex.mixer;

public class MixTarget {
}
