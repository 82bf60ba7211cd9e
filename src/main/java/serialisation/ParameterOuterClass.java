package serialisation;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class ParameterOuterClass {
  public static final class Parameter extends
      GeneratedMessageLite<
          Parameter, Parameter.Builder> implements
      ParameterOrBuilder {
    private Parameter() {
      key_ = "";
      categories_ = GeneratedMessageLite.emptyProtobufList();
    }
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    /**
     * <pre>
     * Parameter key
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    public String getKey() {
      return key_;
    }
    /**
     * <pre>
     * Parameter key
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    public com.google.protobuf.ByteString
        getKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    /**
     * <pre>
     * Parameter key
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    private void setKey(
        String value) {
      value.getClass();
  
      key_ = value;
    }
    /**
     * <pre>
     * Parameter key
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    private void clearKey() {
      
      key_ = getDefaultInstance().getKey();
    }
    /**
     * <pre>
     * Parameter key
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    private void setKeyBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      key_ = value.toStringUtf8();
      
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private ConsoleValueOuterClass.ConsoleValue value_;
    /**
     * <pre>
     * Parameter value
     * </pre>
     *
     * <code>.ConsoleValue value = 2;</code>
     */
    public boolean hasValue() {
      return value_ != null;
    }
    /**
     * <pre>
     * Parameter value
     * </pre>
     *
     * <code>.ConsoleValue value = 2;</code>
     */
    public ConsoleValueOuterClass.ConsoleValue getValue() {
      return value_ == null ? ConsoleValueOuterClass.ConsoleValue.getDefaultInstance() : value_;
    }
    /**
     * <pre>
     * Parameter value
     * </pre>
     *
     * <code>.ConsoleValue value = 2;</code>
     */
    private void setValue(ConsoleValueOuterClass.ConsoleValue value) {
      value.getClass();
      value_ = value;
      
    }
    /**
     * <pre>
     * Parameter value
     * </pre>
     *
     * <code>.ConsoleValue value = 2;</code>
     */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeValue(ConsoleValueOuterClass.ConsoleValue value) {
      value.getClass();
      if (value_ != null &&
          value_ != ConsoleValueOuterClass.ConsoleValue.getDefaultInstance()) {
        value_ =
          ConsoleValueOuterClass.ConsoleValue.newBuilder(value_).mergeFrom(value).buildPartial();
      } else {
        value_ = value;
      }
    }
    /**
     * <pre>
     * Parameter value
     * </pre>
     *
     * <code>.ConsoleValue value = 2;</code>
     */
    private void clearValue() {  value_ = null;
      
    }

    public static final int CATEGORIES_FIELD_NUMBER = 3;
    private Internal.ProtobufList<String> categories_;
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    public List<String>
        getCategoriesList() {
      return categories_;
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    public int getCategoriesCount() {
      return categories_.size();
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    public String getCategories(int index) {
      return categories_.get(index);
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    public com.google.protobuf.ByteString
        getCategoriesBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(
          categories_.get(index));
    }
    private void ensureCategoriesIsMutable() {
      Internal.ProtobufList<String> tmp = categories_;
      if (!tmp.isModifiable()) {
        categories_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    private void setCategories(
        int index, String value) {
      value.getClass();
  ensureCategoriesIsMutable();
      categories_.set(index, value);
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    private void addCategories(
        String value) {
      value.getClass();
  ensureCategoriesIsMutable();
      categories_.add(value);
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    private void addAllCategories(
        Iterable<String> values) {
      ensureCategoriesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, categories_);
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    private void clearCategories() {
      categories_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <pre>
     * Parameter categories
     * </pre>
     *
     * <code>repeated string categories = 3;</code>
     */
    private void addCategoriesBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ensureCategoriesIsMutable();
      categories_.add(value.toStringUtf8());
    }

    public static final int INSI_FIELD_NUMBER = 4;
    private boolean inSI_;
    /**
     * <code>bool inSI = 4;</code>
     */
    public boolean getInSI() {
      return inSI_;
    }
    /**
     * <code>bool inSI = 4;</code>
     */
    private void setInSI(boolean value) {
      
      inSI_ = value;
    }
    /**
     * <code>bool inSI = 4;</code>
     */
    private void clearInSI() {
      
      inSI_ = false;
    }

    public static Parameter parseFrom(
        java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Parameter parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Parameter parseFrom(
        com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Parameter parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Parameter parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Parameter parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Parameter parseFrom(
        java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Parameter parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Parameter parseDelimitedFrom(
        java.io.InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Parameter parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Parameter parseFrom(
        com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Parameter parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Parameter prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * This is an extension of {@link GeneratedMessageLite.Builder}.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Parameter, Builder> implements
        ParameterOrBuilder {
      // Construct using ParameterOuterClass.Parameter.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Parameter key
       * </pre>
       *
       * <code>string key = 1;</code>
       */
      public Builder setKey(String value) {
        copyOnWrite();
        instance.setKey(value);
        return this;
      }

      /**
       * <pre>
       * Parameter value
       * </pre>
       *
       * <code>.ConsoleValue value = 2;</code>
       */
      public Builder setValue(ConsoleValueOuterClass.ConsoleValue value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }

      /**
       * <pre>
       * Parameter categories
       * </pre>
       *
       * <code>repeated string categories = 3;</code>
       */
      public Builder addCategories(String value) {
        copyOnWrite();
        instance.addCategories(value);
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
          return new Parameter();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "key_",
              "value_",
              "categories_",
              "inSI_",
            };
            String info =
                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0208\u0002" +
                "\t\u0003\u021a\u0004\u0007";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<Parameter> parser = PARSER;
          if (parser == null) {
            synchronized (Parameter.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Parameter>(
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


    private static final Parameter DEFAULT_INSTANCE;
    static {
      Parameter defaultInstance = new Parameter();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Parameter.class, defaultInstance);
    }

    public static Parameter getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Parameter> PARSER;

    public static Parser<Parameter> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ParameterOrBuilder extends
      MessageLiteOrBuilder {
  }
}
