package lorviDex.datamodel;

/**
 * A happening in a data model that makes a sink start following it. The sinks only pass it on to
 * their base class; binding a sink to a model opens it without one (null).
 */
public interface DataEvent {
}
