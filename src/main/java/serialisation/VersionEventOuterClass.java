package serialisation;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class VersionEventOuterClass {
  public static final class VersionEvent extends
      GeneratedMessageLite<
          VersionEvent, VersionEvent.Builder> implements
      VersionEventOrBuilder {
    private VersionEvent() {
      version_ = "";
    }
    public static final int VERSION_FIELD_NUMBER = 1;
    private String version_;
    /**
     * <code>string version = 1;</code>
     */
    public String getVersion() {
      return version_;
    }
    /**
     * <code>string version = 1;</code>
     */
    public com.google.protobuf.ByteString
        getVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(version_);
    }
    /**
     * <code>string version = 1;</code>
     */
    private void setVersion(
        String value) {
      value.getClass();
  
      version_ = value;
    }
    /**
     * <code>string version = 1;</code>
     */
    private void clearVersion() {
      
      version_ = getDefaultInstance().getVersion();
    }
    /**
     * <code>string version = 1;</code>
     */
    private void setVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      version_ = value.toStringUtf8();
      
    }


    public static VersionEvent parseFrom(
        java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VersionEvent parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VersionEvent parseFrom(
        com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VersionEvent parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VersionEvent parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static VersionEvent parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VersionEvent parseFrom(
        java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static VersionEvent parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VersionEvent parseDelimitedFrom(
        java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static VersionEvent parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VersionEvent parseFrom(
        com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static VersionEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(VersionEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * This is an extension of {@link GeneratedMessageLite.Builder}.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          VersionEvent, Builder> implements
        VersionEventOrBuilder {
      // Construct using VersionEventOuterClass.VersionEvent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


    }
    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new VersionEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "version_",
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<VersionEvent> parser = PARSER;
          if (parser == null) {
            synchronized (VersionEvent.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<VersionEvent>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final VersionEvent DEFAULT_INSTANCE;
    static {
      VersionEvent defaultInstance = new VersionEvent();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        VersionEvent.class, defaultInstance);
    }

    public static VersionEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VersionEvent> PARSER;

    public static Parser<VersionEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
