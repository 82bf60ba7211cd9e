package lorviDex.ports;

/**
 * A console object whose routing tables the track routings read and write: its path, and the id
 * of each routing table below it, one per port group (A to I, in the order the channel host
 * creates the routings: main ports side 0 and side 1, aux, FX, matrix, DCA, the extended bus
 * routing, meter and extra ports). A table id of 0 or less means the console has no such table.
 */
public interface PortMap {

	/** Path of the console object. */
	String objectId();

	/** The name the routing buffers are keyed under: the object's path. */
	default String name() {
		// The buffers are keyed by the path, so two objects with one path share a key.
		return objectId();
	}

	/**
	 * Each getter returns a table id; 0 or less means the console lacks that table.
	 */
	int getPortsA();

	int getPortsB();

	int getPortsC();

	int getPortsD();

	int getPortsE();

	int getPortsF();

	int getPortsG();

	int getPortsH();

	int getPortsI();
}
