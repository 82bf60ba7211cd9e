/*
 * Supplies host-bound digest data. computeHash gathers the machine model, CPU family, model and
 * vendor, and the OS family through OSHI, then returns their SHA-256 encoding. getDigestInput
 * returns the local host name and falls back to an OS label when the name cannot be resolved.
 */
package lorviDex.hostinfo;

import lorviDex.digest.Digestible;
import lorviDex.digest.HashException;
import com.sun.jna.Platform;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.ComputerSystem;

public final class HostInfoProvider implements Digestible
{
	@Override
	public String computeHash() throws HashException
	{
		SystemInfo systemInfo = new SystemInfo();
		ComputerSystem computerSystem = systemInfo.getHardware().getComputerSystem();
		CentralProcessor.ProcessorIdentifier processorIdentifier = systemInfo.getHardware().getProcessor().getProcessorIdentifier();
		
		// The fields are joined with no separator, so the hash depends only on the concatenated
		// text.
		final StringBuilder buf = new StringBuilder(
				computerSystem.getModel() + 
				processorIdentifier.getFamily() + 
				processorIdentifier.getModel() + 
				processorIdentifier.getVendor() + 
				systemInfo.getOperatingSystem().getFamily());  
		
		try
		{
			return Digestible.sha256Encoded(buf.toString());
		}
		catch (NoSuchAlgorithmException e)
		{
			// Only the exception message is carried into the HashException; the original exception
			// is not passed along.
			throw new HashException(e.getMessage());
		}
	}

	@Override
	public String getDigestInput()
	{
		try
		{
			// A resolution failure is swallowed here and falls through to the platform checks
			// below.
			return InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
		}
		
		// host name unavailable: fall back to the OS name
		if (Platform.isLinux())
		{
			return "Linux";
		}
		else if (Platform.isWindows())
		{
			return "Windows";
		}
		else
		{
			// Every platform that is neither Linux nor Windows gets this label.
			return "OSX";
		}
	}
}
