/*
 * Shared type of VersionRequest and its Builder, adding nothing beyond MessageLiteOrBuilder.
 */
package serialisation;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VersionRequestOrBuilder extends MessageLiteOrBuilder {
}
