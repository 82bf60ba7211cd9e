/*
 * Receives reports as a message, message with detail, numeric type, or none.
 */
package lorviDex.preset2;

public interface Reporter {

	void report(String message);
	
	void report(String message, String detail);
	
	void report(int messageType);
	
	void report();
}
