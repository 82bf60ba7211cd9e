package lorviDex.cloud;

/**
 * A request that waits on the user's login: it is sent again once the login succeeded, or given up
 * when the login popup is closed without confirming.
 */
interface Retryable {
	/** Sends the request again, with the session of the new login. */
	void retry();

	/** The login was cancelled; the request ends without a result. */
	void onAbort();
}
