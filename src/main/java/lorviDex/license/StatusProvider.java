/*
 * Lets callers read the current license status of a provider.
 */
package lorviDex.license;

public interface StatusProvider{

    public LicenseStatus getStatus();
}
