/*
 * Declares no accessors, so reads go through inherited MessageLiteOrBuilder methods alone.
 */
package serialisation;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DebugEventOrBuilder extends MessageLiteOrBuilder {
}
