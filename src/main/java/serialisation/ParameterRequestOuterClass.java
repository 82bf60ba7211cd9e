package serialisation;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ParameterRequestOuterClass {
  /**
   * Protobuf type {@code ParameterRequest}
   */
  public static final class ParameterRequest extends
      GeneratedMessageLite<
          ParameterRequest, ParameterRequest.ParameterRequestBuilder> implements
      ParameterRequestOrBuilder {

    private ParameterRequest() {
    }
    /**
     * <pre>
     *subscribe request
     * </pre>
     *
     * <code>.Subscribe subscribe = 1;</code>
     */
    public static final class Subscribe extends
        GeneratedMessageLite<
            Subscribe, Subscribe.SubscribeBuilder> implements
        SubscribeOrBuilder {

      private Subscribe() {
      }

      public static final int NOTIFY_FIELD_NUMBER = 1;
      private boolean notify_;
      /**
       * <code>bool notify = 1;</code>
       * @return The notify.
       */
      public final boolean getNotify() {
        return notify_;
      }
      /**
       * <code>bool notify = 1;</code>
       * @param value The notify to set.
       */
      private void setNotify(boolean value) {
        
        notify_ = value;
      }
      /**
       * <code>bool notify = 1;</code>
       */
      private void clearNotify() {

        notify_ = false;
      }

      public static Subscribe parseFrom(
          java.nio.ByteBuffer data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Subscribe parseFrom(
          java.nio.ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Subscribe parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Subscribe parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Subscribe parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Subscribe parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Subscribe parseFrom(java.io.InputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Subscribe parseFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Subscribe parseDelimitedFrom(java.io.InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Subscribe parseDelimitedFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Subscribe parseFrom(
          CodedInputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Subscribe parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static SubscribeBuilder newBuilder() {
        return (SubscribeBuilder) DEFAULT_INSTANCE.createBuilder();
      }
      public static SubscribeBuilder newBuilder(Subscribe prototype) {
        return (SubscribeBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class SubscribeBuilder extends
          GeneratedMessageLite.Builder<
              Subscribe, SubscribeBuilder> implements
          SubscribeOrBuilder {
        private SubscribeBuilder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * <code>bool notify = 1;</code>
         * @param value The notify to set.
         * @return This builder for chaining.
         */
        public final SubscribeBuilder setNotify(boolean value) {
          copyOnWrite();
          instance.setNotify(value);
          return this;
        }
      }

      @Override
      @SuppressWarnings("unchecked")
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Subscribe();
          }
          case NEW_BUILDER: {
            return new SubscribeBuilder();
          }
          case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "notify_",
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            Parser<Subscribe> parser = PARSER;
            if (parser == null) {
              synchronized (Subscribe.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser = new DefaultInstanceBasedParser<Subscribe>(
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


      private static final Subscribe DEFAULT_INSTANCE;
      static {
        Subscribe defaultInstance = new Subscribe();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          Subscribe.class, defaultInstance);
      }

      public static Subscribe getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<Subscribe> PARSER;

      public static Parser<Subscribe> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Protobuf type {@code ParameterRequest.Unsubscribe}
     */
    public static final class Unsubscribe extends
        GeneratedMessageLite<
            Unsubscribe, Unsubscribe.UnsubscribeBuilder> implements
        UnsubscribeOrBuilder {

      private Unsubscribe() {
      }

      public static Unsubscribe parseFrom(
          java.nio.ByteBuffer data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Unsubscribe parseFrom(
          java.nio.ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Unsubscribe parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Unsubscribe parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Unsubscribe parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Unsubscribe parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Unsubscribe parseFrom(java.io.InputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Unsubscribe parseFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Unsubscribe parseDelimitedFrom(java.io.InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Unsubscribe parseDelimitedFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Unsubscribe parseFrom(
          CodedInputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Unsubscribe parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static UnsubscribeBuilder newBuilder() {
        return (UnsubscribeBuilder) DEFAULT_INSTANCE.createBuilder();
      }
      public static UnsubscribeBuilder newBuilder(Unsubscribe prototype) {
        return (UnsubscribeBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      /**
       * Protobuf type {@code ParameterRequest.Unsubscribe}
       */
      public static final class UnsubscribeBuilder extends
          GeneratedMessageLite.Builder<
              Unsubscribe, UnsubscribeBuilder> implements
          UnsubscribeOrBuilder {
        private UnsubscribeBuilder() {
          super(DEFAULT_INSTANCE);
        }
      }

      @Override
      @SuppressWarnings("unchecked")
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Unsubscribe();
          }
          case NEW_BUILDER: {
            return new UnsubscribeBuilder();
          }
          case BUILD_MESSAGE_INFO: {
            Object[] objects = null;
            String info =
                "\u0000\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            Parser<Unsubscribe> parser = PARSER;
            if (parser == null) {
              synchronized (Unsubscribe.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser = new DefaultInstanceBasedParser<Unsubscribe>(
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


      private static final Unsubscribe DEFAULT_INSTANCE;
      static {
        Unsubscribe defaultInstance = new Unsubscribe();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          Unsubscribe.class, defaultInstance);
      }

      public static Unsubscribe getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<Unsubscribe> PARSER;

      public static Parser<Unsubscribe> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Protobuf type {@code ParameterRequest.Identifier}
     */
    public static final class Identifier extends
        GeneratedMessageLite<
            Identifier, Identifier.IdentifierBuilder> implements
        IdentifierOrBuilder {

      private Identifier() {
      }

      private int methodCase_ = 0;
      private Object method_;
      public enum MethodCase {
        CATEGORY(3),
        KEY(4),
        METHOD_NOT_SET(0);
        private final int value;
        private MethodCase(int value) {
          this.value = value;
        }

        public static MethodCase forNumber(int value) {
          switch (value) {
            case 3: return CATEGORY;
            case 4: return KEY;
            case 0: return METHOD_NOT_SET;
            default: return null;
          }
        }
      };

      public final MethodCase
      getMethodCase() {
        return MethodCase.forNumber(
            methodCase_);
      }

      private void clearMethod() {
        methodCase_ = 0;
        method_ = null;
      }

      public static final int CATEGORY_FIELD_NUMBER = 3;
      /**
       * <code>string category = 3;</code>
       * @return Whether the category field is set.
       */
      public final boolean hasCategory() {
        return methodCase_ == 3;
      }
      /**
       * <code>string category = 3;</code>
       * @return The category.
       */
      public final String getCategory() {
        String ref = "";
        if (methodCase_ == 3) {
          ref = (String) method_;
        }
        return ref;
      }
      /**
       * <code>string category = 3;</code>
       * @return The bytes for category.
       */
      public final ByteString getCategoryBytes() {
        String ref = "";
        if (methodCase_ == 3) {
          ref = (String) method_;
        }
        return ByteString.copyFromUtf8(ref);
      }
      /**
       * <code>string category = 3;</code>
       * @param value The category to set.
       */
      private void setCategory(String value) {
        value.getClass();
        methodCase_ = 3;
        method_ = value;
      }
      /**
       * <code>string category = 3;</code>
       */
      private void clearCategory() {
        if (methodCase_ == 3) {
          methodCase_ = 0;
          method_ = null;
        }
      }
      /**
       * <code>string category = 3;</code>
       * @param value The bytes for category to set.
       */
      private void setCategoryBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        method_ = value.toStringUtf8();
        methodCase_ = 3;
      }

      public static final int KEY_FIELD_NUMBER = 4;
      /**
       * <code>string key = 4;</code>
       * @return Whether the key field is set.
       */
      public final boolean hasKey() {
        return methodCase_ == 4;
      }
      /**
       * <code>string key = 4;</code>
       * @return The key.
       */
      public final String getKey() {
        String ref = "";
        if (methodCase_ == 4) {
          ref = (String) method_;
        }
        return ref;
      }
      /**
       * <code>string key = 4;</code>
       * @return The bytes for key.
       */
      public final ByteString getKeyBytes() {
        String ref = "";
        if (methodCase_ == 4) {
          ref = (String) method_;
        }
        return ByteString.copyFromUtf8(ref);
      }
      /**
       * <code>string key = 4;</code>
       * @param value The key to set.
       */
      private void setKey(String value) {
        value.getClass();
        methodCase_ = 4;
        method_ = value;
      }
      /**
       * <code>string key = 4;</code>
       */
      private void clearKey() {
        if (methodCase_ == 4) {
          methodCase_ = 0;
          method_ = null;
        }
      }
      /**
       * <code>string key = 4;</code>
       * @param value The bytes for key to set.
       */
      private void setKeyBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        method_ = value.toStringUtf8();
        methodCase_ = 4;
      }

      public static Identifier parseFrom(
          java.nio.ByteBuffer data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Identifier parseFrom(
          java.nio.ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Identifier parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Identifier parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Identifier parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Identifier parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Identifier parseFrom(java.io.InputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Identifier parseFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Identifier parseDelimitedFrom(java.io.InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Identifier parseDelimitedFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Identifier parseFrom(
          CodedInputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Identifier parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static IdentifierBuilder newBuilder() {
        return (IdentifierBuilder) DEFAULT_INSTANCE.createBuilder();
      }
      public static IdentifierBuilder newBuilder(Identifier prototype) {
        return (IdentifierBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      /**
       * Protobuf type {@code ParameterRequest.Identifier}
       */
      public static final class IdentifierBuilder extends
          GeneratedMessageLite.Builder<
              Identifier, IdentifierBuilder> implements
          IdentifierOrBuilder {
        private IdentifierBuilder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string key = 4;</code>
         * @param value The key to set.
         * @return This builder for chaining.
         */
        public final IdentifierBuilder setKey(String value) {
          copyOnWrite();
          instance.setKey(value);
          return this;
        }
      }

      @Override
      @SuppressWarnings("unchecked")
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Identifier();
          }
          case NEW_BUILDER: {
            return new IdentifierBuilder();
          }
          case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "method_",
              "methodCase_",
            };
            String info =
                "\u0000\u0002\u0001\u0000\u0003\u0004\u0002\u0000\u0000\u0000\u0003\u023b\u0000" +
                "\u0004\u023b\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            Parser<Identifier> parser = PARSER;
            if (parser == null) {
              synchronized (Identifier.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser = new DefaultInstanceBasedParser<Identifier>(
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


      private static final Identifier DEFAULT_INSTANCE;
      static {
        Identifier defaultInstance = new Identifier();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          Identifier.class, defaultInstance);
      }

      public static Identifier getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<Identifier> PARSER;

      public static Parser<Identifier> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    private int typeCase_ = 0;
    private Object type_;
    public enum TypeCase {
      SUBSCRIBE(1),
      UNSUBSCRIBE(2),
      TYPE_NOT_SET(0);
      private final int value;
      private TypeCase(int value) {
        this.value = value;
      }

      public static TypeCase forNumber(int value) {
        switch (value) {
          case 1: return SUBSCRIBE;
          case 2: return UNSUBSCRIBE;
          case 0: return TYPE_NOT_SET;
          default: return null;
        }
      }
    };

    public final TypeCase
    getTypeCase() {
      return TypeCase.forNumber(
          typeCase_);
    }

    private void clearType() {
      typeCase_ = 0;
      type_ = null;
    }

    public static final int SUBSCRIBE_FIELD_NUMBER = 1;
    /**
     * <pre>
     *subscribe request
     * </pre>
     *
     * <code>.Subscribe subscribe = 1;</code>
     */
    public final boolean hasSubscribe() {
      return typeCase_ == 1;
    }
    /**
     * <pre>
     *subscribe request
     * </pre>
     *
     * <code>.Subscribe subscribe = 1;</code>
     */
    public final Subscribe getSubscribe() {
      if (typeCase_ == 1) {
         return (Subscribe) type_;
      }
      return Subscribe.getDefaultInstance();
    }
    /**
     * <pre>
     *subscribe request
     * </pre>
     *
     * <code>.Subscribe subscribe = 1;</code>
     */
    private void setSubscribe(Subscribe value) {
      value.getClass();
  type_ = value;
      typeCase_ = 1;
    }
    /**
     * <pre>
     *subscribe request
     * </pre>
     *
     * <code>.Subscribe subscribe = 1;</code>
     */
    private void mergeSubscribe(Subscribe value) {
      value.getClass();
  if (typeCase_ == 1
          && type_ != Subscribe.getDefaultInstance()) {
        type_ = Subscribe.newBuilder((Subscribe) type_)
            .mergeFrom(value).buildPartial();
      } else {
        type_ = value;
      }
      typeCase_ = 1;
    }
    /**
     * <pre>
     *subscribe request
     * </pre>
     *
     * <code>.Subscribe subscribe = 1;</code>
     */
    private void clearSubscribe() {
      if (typeCase_ == 1) {
        typeCase_ = 0;
        type_ = null;
      }
    }

    public static final int UNSUBSCRIBE_FIELD_NUMBER = 2;
    /**
     * <pre>
     *remove the subscription
     * </pre>
     *
     * <code>.Unsubscribe unsubscribe = 2;</code>
     */
    public final boolean hasUnsubscribe() {
      return typeCase_ == 2;
    }
    /**
     * <pre>
     *remove the subscription
     * </pre>
     *
     * <code>.Unsubscribe unsubscribe = 2;</code>
     */
    public final Unsubscribe getUnsubscribe() {
      if (typeCase_ == 2) {
         return (Unsubscribe) type_;
      }
      return Unsubscribe.getDefaultInstance();
    }
    /**
     * <pre>
     *remove the subscription
     * </pre>
     *
     * <code>.Unsubscribe unsubscribe = 2;</code>
     */
    private void setUnsubscribe(Unsubscribe value) {
      value.getClass();
  type_ = value;
      typeCase_ = 2;
    }
    /**
     * <pre>
     *remove the subscription
     * </pre>
     *
     * <code>.Unsubscribe unsubscribe = 2;</code>
     */
    private void mergeUnsubscribe(Unsubscribe value) {
      value.getClass();
  if (typeCase_ == 2
          && type_ != Unsubscribe.getDefaultInstance()) {
        type_ = Unsubscribe.newBuilder((Unsubscribe) type_)
            .mergeFrom(value).buildPartial();
      } else {
        type_ = value;
      }
      typeCase_ = 2;
    }
    /**
     * <pre>
     *remove the subscription
     * </pre>
     *
     * <code>.Unsubscribe unsubscribe = 2;</code>
     */
    private void clearUnsubscribe() {
      if (typeCase_ == 2) {
        typeCase_ = 0;
        type_ = null;
      }
    }

    public static final int IDENTIFIER_FIELD_NUMBER = 3;
    private Identifier identifier_;
    /**
     * <pre>
     *The Identifier of the parameter
     * </pre>
     *
     * <code>.Identifier identifier = 3;</code>
     * @return Whether the identifier field is set.
     */
    public final boolean hasIdentifier() {
      return identifier_ != null;
    }
    /**
     * <pre>
     *The Identifier of the parameter
     * </pre>
     *
     * <code>.Identifier identifier = 3;</code>
     * @return The identifier.
     */
    public final Identifier getIdentifier() {
      return identifier_ == null ? Identifier.getDefaultInstance() : identifier_;
    }
    /**
     * <pre>
     *The Identifier of the parameter
     * </pre>
     *
     * <code>.Identifier identifier = 3;</code>
     */
    private void setIdentifier(Identifier value) {
      value.getClass();
  identifier_ = value;
      
      }
    /**
     * <pre>
     *The Identifier of the parameter
     * </pre>
     *
     * <code>.Identifier identifier = 3;</code>
     */
    private void mergeIdentifier(Identifier value) {
      value.getClass();
  if (identifier_ != null &&
          identifier_ != Identifier.getDefaultInstance()) {
        identifier_ =
          Identifier.newBuilder(identifier_).mergeFrom(value).buildPartial();
      } else {
        identifier_ = value;
      }
      
    }
    /**
     * <pre>
     *The Identifier of the parameter
     * </pre>
     *
     * <code>.Identifier identifier = 3;</code>
     */
    private void clearIdentifier() {  identifier_ = null;
      
    }

    public static final int CONTEXTID_FIELD_NUMBER = 4;
    private int contextID_;
    /**
     * @return The contextID.
     */
    public final int getContextID() {
      return contextID_;
    }
    /**
     * @param value The contextID to set.
     */
    private void setContextID(int value) {
      
      contextID_ = value;
    }

    private void clearContextID() {

      contextID_ = 0;
    }

    public static ParameterRequest parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ParameterRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ParameterRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ParameterRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ParameterRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ParameterRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ParameterRequest parseFrom(java.io.InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ParameterRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ParameterRequest parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ParameterRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ParameterRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ParameterRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ParameterRequestBuilder newBuilder() {
      return (ParameterRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static ParameterRequestBuilder newBuilder(ParameterRequest prototype) {
      return (ParameterRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code ParameterRequest}
     */
    public static final class ParameterRequestBuilder extends
        GeneratedMessageLite.Builder<
            ParameterRequest, ParameterRequestBuilder> implements
        ParameterRequestOrBuilder {
      private ParameterRequestBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <pre>
       *subscribe request
       * </pre>
       *
       * <code>.Subscribe subscribe = 1;</code>
       */
      public final ParameterRequestBuilder setSubscribe(Subscribe value) {
        copyOnWrite();
        instance.setSubscribe(value);
        return this;
      }
      /**
       * <pre>
       *The Identifier of the parameter
       * </pre>
       *
       * <code>.Identifier identifier = 3;</code>
       */
      public final ParameterRequestBuilder setIdentifier(Identifier value) {
        copyOnWrite();
        instance.setIdentifier(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public final ParameterRequestBuilder clearContextID() {
        copyOnWrite();
        instance.setContextID(0);
        return this;
      }
    }
    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ParameterRequest();
        }
        case NEW_BUILDER: {
          return new ParameterRequestBuilder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "type_",
            "typeCase_",
            Subscribe.class,
            Unsubscribe.class,
            "identifier_",
            "contextID_",
          };
          String info =
              "\u0000\u0004\u0001\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001<\u0000" +
              "\u0002<\u0000\u0003\t\u0004\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ParameterRequest> parser = PARSER;
          if (parser == null) {
            synchronized (ParameterRequest.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new DefaultInstanceBasedParser<ParameterRequest>(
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


    private static final ParameterRequest DEFAULT_INSTANCE;
    static {
      ParameterRequest defaultInstance = new ParameterRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ParameterRequest.class, defaultInstance);
    }

    public static ParameterRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ParameterRequest> PARSER;

    public static Parser<ParameterRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
