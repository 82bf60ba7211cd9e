/*
 * Status code with optional error; the error constructor always sets code 2.
 */
package lorviDex.license;

public final class LicenseStatus{
    public int code;
    public Exception error;

    public LicenseStatus(final int code){
        this.code = code;
    }

    public LicenseStatus(final Exception error){
        this.code = 2;
        this.error = error;
    }

}
