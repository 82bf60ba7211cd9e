/*
 * Callback pair with one hook to confirm and one to cancel.
 */
package lorviDex.cloud;

public interface AccountActions {
	void onConfirm();

	void onCancel();
}
