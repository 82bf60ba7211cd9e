package serialisation;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.List;

public final class ParameterEventOuterClass {
  public static final class ParameterEvent extends
      GeneratedMessageLite<
          ParameterEvent, ParameterEvent.Builder> implements
      ParameterEventOrBuilder {
    private ParameterEvent() {
      parameters_ = emptyProtobufList();
    }
    public static final int CONTEXTID_FIELD_NUMBER = 1;
    private int contextID_;
    /**
     * <code>uint32 contextID = 1;</code>
     */
    public int getContextID() {
      return contextID_;
    }
    /**
     * <code>uint32 contextID = 1;</code>
     */
    private void setContextID(int value) {
      
      contextID_ = value;
    }
    /**
     * <code>uint32 contextID = 1;</code>
     */
    private void clearContextID() {
      
      contextID_ = 0;
    }

    public static final int PARAMETERS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<ParameterOuterClass.Parameter> parameters_;
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    public List<ParameterOuterClass.Parameter> getParametersList() {
      return parameters_;
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    
    public List<? extends ParameterOuterClass.ParameterOrBuilder> 
        getParametersOrBuilderList() {
      return parameters_;
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    public int getParametersCount() {
      return parameters_.size();
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    public ParameterOuterClass.Parameter getParameters(int index) {
      return parameters_.get(index);
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    public ParameterOuterClass.ParameterOrBuilder getParametersOrBuilder(
        int index) {
      return parameters_.get(index);
    }
    private void ensureParametersIsMutable() {
      Internal.ProtobufList<ParameterOuterClass.Parameter> tmp = parameters_;
      if (!tmp.isModifiable()) {
        parameters_ = 
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    private void setParameters(
        int index, ParameterOuterClass.Parameter value) {
      value.getClass();
  ensureParametersIsMutable();
      parameters_.set(index, value);
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    private void addParameters(ParameterOuterClass.Parameter value) {
      value.getClass();
  ensureParametersIsMutable();
      parameters_.add(value);
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    private void addParameters(
        int index, ParameterOuterClass.Parameter value) {
      value.getClass();
  ensureParametersIsMutable();
      parameters_.add(index, value);
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    private void addAllParameters(
        Iterable<? extends ParameterOuterClass.Parameter> values) {
      ensureParametersIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, parameters_);
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    private void clearParameters() {
      parameters_ = emptyProtobufList();
    }
    /**
     * <code>repeated .Parameter parameters = 2;</code>
     */
    private void removeParameters(int index) {
      ensureParametersIsMutable();
      parameters_.remove(index);
    }

    public static ParameterEvent parseFrom(
        java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ParameterEvent parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ParameterEvent parseFrom(
        com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ParameterEvent parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ParameterEvent parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ParameterEvent parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ParameterEvent parseFrom(
        java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ParameterEvent parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ParameterEvent parseDelimitedFrom(
        java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ParameterEvent parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ParameterEvent parseFrom(
        com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ParameterEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ParameterEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * This is an extension of {@link GeneratedMessageLite.Builder}.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ParameterEvent, Builder> implements
        ParameterEventOrBuilder {
      // Construct using ParameterEventOuterClass.ParameterEvent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint32 contextID = 1;</code>
       */
      public Builder clearContextID() {
        copyOnWrite();
        instance.setContextID(0);
        return this;
      }

      /**
       * <code>repeated .Parameter parameters = 2;</code>
       */
      public Builder addParameters(ParameterOuterClass.Parameter value) {
        copyOnWrite();
        instance.addParameters(value);
        return this;
      }

    }
    // Answers the protobuf runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ParameterEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "contextID_",
              "parameters_",
              ParameterOuterClass.Parameter.class,
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u000b\u0002\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ParameterEvent> parser = PARSER;
          if (parser == null) {
            synchronized (ParameterEvent.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ParameterEvent>(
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


    private static final ParameterEvent DEFAULT_INSTANCE;
    static {
      ParameterEvent defaultInstance = new ParameterEvent();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ParameterEvent.class, defaultInstance);
    }

    public static ParameterEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ParameterEvent> PARSER;

    public static Parser<ParameterEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
