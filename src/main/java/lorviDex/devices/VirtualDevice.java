package lorviDex.devices;

public class VirtualDevice {
}
