package lorviDex.processor;

public class ProcessorState {
}
