package lorviDex.host;

public class ProcessorHost {
}
