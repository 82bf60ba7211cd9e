package lorviDex.wrap;

/**
 * A table of texts looked up by fixed accessors or by index. {@link Forwarder} passes every call
 * on to a wrapped table.
 */
public interface StringTable {

    /**
     * Forwarder passes every call on, so a method added here needs a matching call there.
     */
    String lookupPair(int index, int size);

    String lookupOne(int index);

    String lookupPairAlt(int index, int size);

    String lookupSingle(int index);

    String lookupA();

    String lookupB();

    String lookupC();

    String lookupD();

    String lookupE();

    String lookupF();

    String lookupG();

    String lookupH();

    String lookupI();

    String lookupJ();

    String lookupK();

    String lookupL();

    String lookupM();

    String lookupN();

    String lookupIndexC(int index);

    String lookupIndexD(int index);

    String lookupIndexE(int index);

    String lookupIndexF(int index);

    String lookupO();

    String lookupP();

    String lookupQ();

    String lookupR();

    String lookupS();

    String lookupT();

    String lookupU();

    String lookupW();

    String lookupX();

    String lookupY();

    String lookupZ();

    String lookupBigA();

    String lookupBigB();

    String lookupBigC();

    String lookupBigD();

    String lookupBigE();

    String lookupIndexG(int index);

    String lookupBigF();

    String lookupBigG();

    String lookupBigH();

    String lookupBigI();

    String lookupBigJ();

    String lookupBigK();

    String lookupBigL();

    String lookupBigM();

    String lookupBigN();

    String lookupBigO();

    String lookupIndexH(int index);

    String lookupIndexI(int index);

    String lookupIndexJ(int index);

    /**
     * The only accessor that returns a number instead of a text.
     */
    int lookupCount();

    String lookupV();

    String lookupBigP();

    String lookupBigQ();

    String lookupBigR();

    String lookupBigS();

    String lookupBigT();

    String lookupBigU();

    String lookupBigV();
}
