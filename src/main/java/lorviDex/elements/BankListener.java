package lorviDex.elements;

/**
 * Told when the editor shows another element bank, e.g. after the screen was rotated.
 */
public interface BankListener {

	void onBankChanged(ElementBank bank);
}
