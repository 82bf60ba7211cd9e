package lorviDex.info;

public class ChannelInfo {
}
