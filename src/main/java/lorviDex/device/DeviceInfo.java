package lorviDex.device;

public class DeviceInfo {
}
