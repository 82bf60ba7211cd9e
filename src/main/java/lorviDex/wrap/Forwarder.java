/*
 * Wraps a StringTable and forwards every call unchanged to the delegate given at construction,
 * returning its result as is. Nothing is cached, so each lookup reaches the delegate anew. Most
 * methods are final. Only lookupSingle and lookupBigQ through lookupBigT are open to override, so
 * a subclass can replace those five and no others. NameLookup does exactly that.
 */
package lorviDex.wrap;

public class Forwarder implements StringTable {

    /**
     * Set once in the constructor and read by every method; package-private, so classes in this
     * package can reach it directly.
     */
    final StringTable	delegate;

    /**
     * The delegate is stored as given and not checked. A null makes the first lookup throw
     * NullPointerException rather than the constructor.
     */
    public Forwarder(StringTable __delegate) {
        delegate = __delegate;
    }

    @Override
    public final String lookupPair(int index, int size) {
        return delegate.lookupPair(index, size);
    }

    @Override
    public final String lookupOne(int index) {
        return delegate.lookupOne(index);
    }

    @Override
    public final String lookupPairAlt(int index, int size) {
        return delegate.lookupPairAlt(index, size);
    }

    /**
     * Left non-final so that a subclass can resolve this lookup itself.
     */
    @Override
    public String lookupSingle(int index) {
        return delegate.lookupSingle(index);
    }

    @Override
    public final String lookupA() {
        return delegate.lookupA();
    }

    @Override
    public final String lookupB() {
        return delegate.lookupB();
    }

    @Override
    public final String lookupC() {
        return delegate.lookupC();
    }

    @Override
    public final String lookupD() {
        return delegate.lookupD();
    }

    @Override
    public final String lookupE() {
        return delegate.lookupE();
    }

    @Override
    public final String lookupF() {
        return delegate.lookupF();
    }
    
    @Override
    public final String lookupG() {
        return delegate.lookupG();
    }

    @Override
    public final String lookupH() {
        return delegate.lookupH();
    }

    @Override
    public final String lookupI() {
        return delegate.lookupI();
    }

    @Override
    public final String lookupJ() {
        return delegate.lookupJ();
    }

    @Override
    public final String lookupK() {
        return delegate.lookupK();
    }

    @Override
    public final String lookupL() {
        return delegate.lookupL();
    }
    
    @Override
    public final String lookupM() {
        return delegate.lookupM();
    }
    
    @Override
    public final String lookupN() {
        return delegate.lookupN();
    }

    /**
     * The indexed lookups pass index through unchanged, with no range check at this level.
     */
    @Override
    public final String lookupIndexC(int index) {
        return delegate.lookupIndexC(index);
    }

    @Override
    public final String lookupIndexD(int index) {
        return delegate.lookupIndexD(index);
    }

    @Override
    public final String lookupIndexE(int index) {
        return delegate.lookupIndexE(index);
    }

    @Override
    public final String lookupIndexF(int index) {
        return delegate.lookupIndexF(index);
    }

    @Override
    public final String lookupO() {
        return delegate.lookupO();
    }

    @Override
    public final String lookupP() {
        return delegate.lookupP();
    }

    @Override
    public final String lookupQ() {
        return delegate.lookupQ();
    }

    @Override
    public final String lookupR() {
        return delegate.lookupR();
    }

    @Override
    public final String lookupS() {
        return delegate.lookupS();
    }

    @Override
    public final String lookupT() {
        return delegate.lookupT();
    }

    @Override
    public final String lookupU() {
        return delegate.lookupU();
    }
    
    @Override
    public final String lookupW() {
        return delegate.lookupW();
    }

    @Override
    public final String lookupX() {
        return delegate.lookupX();
    }

    @Override
    public final String lookupY() {
        return delegate.lookupY();
    }

    @Override
    public final String lookupZ() {
    	return delegate.lookupZ();
    }
    
    @Override
    public final String lookupBigA() {
        return delegate.lookupBigA();
    }

    @Override
    public final String lookupBigB() {
        return delegate.lookupBigB();
    }

    @Override
    public final String lookupBigC() {
        return delegate.lookupBigC();
    }

    @Override
    public final String lookupBigD() {
        return delegate.lookupBigD();
    }

    @Override
    public final String lookupBigE() {
        return delegate.lookupBigE();
    }

    @Override
    public final String lookupIndexG(int index) {
        return delegate.lookupIndexG(index);
    }

    @Override
    public final String lookupBigF() {
        return delegate.lookupBigF();
    }

    @Override
    public final String lookupBigG() {
        return delegate.lookupBigG();
    }

    @Override
    public final String lookupBigH() {
        return delegate.lookupBigH();
    }

    @Override
    public final String lookupBigI() {
        return delegate.lookupBigI();
    }

    @Override
    public final String lookupBigJ() {
        return delegate.lookupBigJ();
    }

    @Override
    public final String lookupBigK() {
        return delegate.lookupBigK();
    }

    @Override
    public final String lookupBigL() {
        return delegate.lookupBigL();
    }

    @Override
    public final String lookupBigM() {
        return delegate.lookupBigM();
    }

    @Override
    public final String lookupBigN() {
        return delegate.lookupBigN();
    }

    @Override
    public final String lookupBigO() {
        return delegate.lookupBigO();
    }

    @Override
    public final String lookupIndexH(int index) {
        return delegate.lookupIndexH(index);
    }

    @Override
    public final String lookupIndexI(int index) {
        return delegate.lookupIndexI(index);
    }

    @Override
    public final String lookupIndexJ(int index) {
        return delegate.lookupIndexJ(index);
    }

    /**
     * The only lookup that returns an int; NameLookup uses it as the first argument to
     * Strings.get.
     */
    @Override
    public final int lookupCount() {
        return delegate.lookupCount();
    }

    @Override
    public final String lookupV() {
        return delegate.lookupV();
    }

    @Override
    public final String lookupBigP() {
        return delegate.lookupBigP();
    }

    /**
     * The first of four consecutive non-final lookups, Q through T, which a subclass can override
     * together.
     */
    @Override
    public String lookupBigQ() {
        return delegate.lookupBigQ();
    }

    @Override
    public String lookupBigR() {
        return delegate.lookupBigR();
    }

    @Override
    public String lookupBigS() {
        return delegate.lookupBigS();
    }

    @Override
    public String lookupBigT() {
        return delegate.lookupBigT();
    }

    /**
     * From here on the methods are final again.
     */
    @Override
    public final String lookupBigU() {
        return delegate.lookupBigU();
    }

    @Override
    public final String lookupBigV() {
        return delegate.lookupBigV();
    }
}
