package lorviDex.routing21;

import lorviDex.binding7.Track;
import lorviDex.mixer7.ConsoleBase;

/**
 * Ports and labels a routing configuration offers to the routing pages: the sources an output can
 * take, the ports a channel can be patched to, the tap names and the output, aux and device names.
 */
public interface RoutingSpec {
	Track[] getOutputPorts(ConsoleBase<?> source);

	Track[] getInputPorts(ConsoleBase<?> source);

	String[] getInputNames();

	String[] getOutputNames();

	String[] getAuxOutputNames();

	String[] getDeviceNames();
}
