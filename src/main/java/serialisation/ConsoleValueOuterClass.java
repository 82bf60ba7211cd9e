package serialisation;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ConsoleValueOuterClass {
  public static final class ConsoleValue extends
      GeneratedMessageLite<
          ConsoleValue, ConsoleValue.Builder> implements
      ConsoleValueOrBuilder {
    private ConsoleValue() {
    }
    private int valueCase_ = 0;
    private Object value_;
    public enum ValueCase {
      BOOL(1),
      UUID(2),
      STRING(3),
      FLOAT(4),
      BYTES(5),
      INT32(6),
      KEY(7),
      PATHTYPE(8),
      MAP(9),
      LIST(10),
      VALUE_NOT_SET(0);
      private final int number;

      private ValueCase(int number) {
        this.number = number;
      }

      public static ValueCase forNumber(int value) {
        switch (value) {
          case 1: return BOOL;
          case 2: return UUID;
          case 3: return STRING;
          case 4: return FLOAT;
          case 5: return BYTES;
          case 6: return INT32;
          case 7: return KEY;
          case 8: return PATHTYPE;
          case 9: return MAP;
          case 10: return LIST;
          case 0: return VALUE_NOT_SET;
          default: return null;
        }
      }
    };

    public ValueCase
    getValueCase() {
      return ValueCase.forNumber(
          valueCase_);
    }

    private void clearValue() {
      valueCase_ = 0;
      value_ = null;
    }

    public static final int BOOL_FIELD_NUMBER = 1;
    /**
     * <code>bool bool = 1;</code>
     * @return Whether the bool field is set.
     */
    public boolean hasBool() {
      return valueCase_ == 1;
    }
    /**
     * <code>bool bool = 1;</code>
     * @return The bool.
     */
    public boolean getBool() {
      if (valueCase_ == 1) {
        return (Boolean) value_;
      }
      return false;
    }
    /**
     * <code>bool bool = 1;</code>
     * @param value The bool to set.
     */
    private void setBool(boolean value) {

      valueCase_ = 1;
      value_ = value;
    }
    /**
     * <code>bool bool = 1;</code>
     */
    private void clearBool() {
      if (valueCase_ == 1) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int UUID_FIELD_NUMBER = 2;
    /**
     * <code>string uuid = 2;</code>
     * @return Whether the uuid field is set.
     */
    public boolean hasUuid() {
      return valueCase_ == 2;
    }
    /**
     * <code>string uuid = 2;</code>
     * @return The uuid.
     */
    public String getUuid() {
      String ref = "";
      if (valueCase_ == 2) {
        ref = (String) value_;
      }
      return ref;
    }
    /**
     * <code>string uuid = 2;</code>
     * @return The bytes for uuid.
     */
    public com.google.protobuf.ByteString
        getUuidBytes() {
      String ref = "";
      if (valueCase_ == 2) {
        ref = (String) value_;
      }
      return com.google.protobuf.ByteString.copyFromUtf8(ref);
    }
    /**
     * <code>string uuid = 2;</code>
     * @param value The uuid to set.
     */
    private void setUuid(
        String value) {
      value.getClass();
  valueCase_ = 2;
  value_ = value;
    }
    /**
     * <code>string uuid = 2;</code>
     */
    private void clearUuid() {
      if (valueCase_ == 2) {
        valueCase_ = 0;
        value_ = null;
      }
    }
    /**
     * <code>string uuid = 2;</code>
     * @param value The bytes for uuid to set.
     */
    private void setUuidBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      value_ = value.toStringUtf8();
      valueCase_ = 2;
    }

    public static final int STRING_FIELD_NUMBER = 3;
    /**
     * <code>string string = 3;</code>
     * @return Whether the string field is set.
     */
    public boolean hasString() {
      return valueCase_ == 3;
    }
    /**
     * <code>string string = 3;</code>
     * @return The string.
     */
    public String getString() {
      String ref = "";
      if (valueCase_ == 3) {
        ref = (String) value_;
      }
      return ref;
    }
    /**
     * <code>string string = 3;</code>
     * @return The bytes for string.
     */
    public com.google.protobuf.ByteString
        getStringBytes() {
      String ref = "";
      if (valueCase_ == 3) {
        ref = (String) value_;
      }
      return com.google.protobuf.ByteString.copyFromUtf8(ref);
    }
    /**
     * <code>string string = 3;</code>
     * @param value The string to set.
     */
    private void setString(
        String value) {
      value.getClass();
  valueCase_ = 3;
  value_ = value;
    }
    /**
     * <code>string string = 3;</code>
     */
    private void clearString() {
      if (valueCase_ == 3) {
        valueCase_ = 0;
        value_ = null;
      }
    }
    /**
     * <code>string string = 3;</code>
     * @param value The bytes for string to set.
     */
    private void setStringBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      value_ = value.toStringUtf8();
      valueCase_ = 3;
    }

    public static final int FLOAT_FIELD_NUMBER = 4;
    /**
     * <code>float float = 4;</code>
     * @return Whether the float field is set.
     */
    public boolean hasFloat() {
      return valueCase_ == 4;
    }
    /**
     * <code>float float = 4;</code>
     * @return The float.
     */
    public float getFloat() {
      if (valueCase_ == 4) {
        return (Float) value_;
      }
      return 0F;
    }
    /**
     * <code>float float = 4;</code>
     * @param value The float to set.
     */
    private void setFloat(float value) {

      valueCase_ = 4;
      value_ = value;
    }
    /**
     * <code>float float = 4;</code>
     */
    private void clearFloat() {
      if (valueCase_ == 4) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int BYTES_FIELD_NUMBER = 5;
    /**
     * <code>bytes bytes = 5;</code>
     * @return Whether the bytes field is set.
     */
    public boolean hasBytes() {
      return valueCase_ == 5;
    }
    /**
     * <code>bytes bytes = 5;</code>
     * @return The bytes.
     */
    public com.google.protobuf.ByteString getBytes() {
      if (valueCase_ == 5) {
        return (com.google.protobuf.ByteString) value_;
      }
      return com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * <code>bytes bytes = 5;</code>
     * @param value The bytes to set.
     */
    private void setBytes(com.google.protobuf.ByteString value) {
      value.getClass();
  valueCase_ = 5;
  value_ = value;
    }
    /**
     * <code>bytes bytes = 5;</code>
     */
    private void clearBytes() {
      if (valueCase_ == 5) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int INT32_FIELD_NUMBER = 6;
    /**
     * <code>int32 int32 = 6;</code>
     * @return Whether the int32 field is set.
     */
    public boolean hasInt32() {
      return valueCase_ == 6;
    }
    /**
     * <code>int32 int32 = 6;</code>
     * @return The int32.
     */
    public int getInt32() {
      if (valueCase_ == 6) {
        return (Integer) value_;
      }
      return 0;
    }
    /**
     * <code>int32 int32 = 6;</code>
     * @param value The int32 to set.
     */
    private void setInt32(int value) {

      valueCase_ = 6;
      value_ = value;
    }
    /**
     * <code>int32 int32 = 6;</code>
     */
    private void clearInt32() {
      if (valueCase_ == 6) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int KEY_FIELD_NUMBER = 7;
    /**
     * <code>string key = 7;</code>
     * @return Whether the key field is set.
     */
    public boolean hasKey() {
      return valueCase_ == 7;
    }
    /**
     * <code>string key = 7;</code>
     * @return The key.
     */
    public String getKey() {
      String ref = "";
      if (valueCase_ == 7) {
        ref = (String) value_;
      }
      return ref;
    }
    /**
     * <code>string key = 7;</code>
     * @return The bytes for key.
     */
    public com.google.protobuf.ByteString
        getKeyBytes() {
      String ref = "";
      if (valueCase_ == 7) {
        ref = (String) value_;
      }
      return com.google.protobuf.ByteString.copyFromUtf8(ref);
    }
    /**
     * <code>string key = 7;</code>
     * @param value The key to set.
     */
    private void setKey(
        String value) {
      value.getClass();
  valueCase_ = 7;
  value_ = value;
    }
    /**
     * <code>string key = 7;</code>
     */
    private void clearKey() {
      if (valueCase_ == 7) {
        valueCase_ = 0;
        value_ = null;
      }
    }
    /**
     * <code>string key = 7;</code>
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      value_ = value.toStringUtf8();
      valueCase_ = 7;
    }

    public static final int PATHTYPE_FIELD_NUMBER = 8;
    /**
     * <code>.serialisation.SubKey pathType = 8;</code>
     */
    public boolean hasPathType() {
      return valueCase_ == 8;
    }
    /**
     * <code>.serialisation.SubKey pathType = 8;</code>
     */
    public KeyOuterClass.SubKey getPathType() {
      if (valueCase_ == 8) {
         return (KeyOuterClass.SubKey) value_;
      }
      return KeyOuterClass.SubKey.getDefaultInstance();
    }
    /**
     * <code>.serialisation.SubKey pathType = 8;</code>
     */
    private void setPathType(KeyOuterClass.SubKey value) {
      value.getClass();
  value_ = value;
      valueCase_ = 8;
    }
    /**
     * <code>.serialisation.SubKey pathType = 8;</code>
     */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergePathType(KeyOuterClass.SubKey value) {
      value.getClass();
    if (valueCase_ == 8 &&
        value_ != KeyOuterClass.SubKey.getDefaultInstance()) {
      value_ = KeyOuterClass.SubKey.newBuilder((KeyOuterClass.SubKey) value_)
          .mergeFrom(value).buildPartial();
    } else {
      value_ = value;
    }
    valueCase_ = 8;
    }
    /**
     * <code>.serialisation.SubKey pathType = 8;</code>
     */
    private void clearPathType() {
      if (valueCase_ == 8) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int MAP_FIELD_NUMBER = 9;
    /**
     * <code>.serialisation.ConsoleValueMap map = 9;</code>
     */
    public boolean hasMap() {
      return valueCase_ == 9;
    }
    /**
     * <code>.serialisation.ConsoleValueMap map = 9;</code>
     */
    public ConsoleValueMap getMap() {
      if (valueCase_ == 9) {
         return (ConsoleValueMap) value_;
      }
      return ConsoleValueMap.getDefaultInstance();
    }
    /**
     * <code>.serialisation.ConsoleValueMap map = 9;</code>
     */
    private void setMap(ConsoleValueMap value) {
      value.getClass();
  value_ = value;
      valueCase_ = 9;
    }
    /**
     * <code>.serialisation.ConsoleValueMap map = 9;</code>
     */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeMap(ConsoleValueMap value) {
      value.getClass();
    if (valueCase_ == 9 &&
        value_ != ConsoleValueMap.getDefaultInstance()) {
      value_ = ConsoleValueMap.newBuilder((ConsoleValueMap) value_)
          .mergeFrom(value).buildPartial();
    } else {
      value_ = value;
    }
    valueCase_ = 9;
    }
    /**
     * <code>.serialisation.ConsoleValueMap map = 9;</code>
     */
    private void clearMap() {
      if (valueCase_ == 9) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int LIST_FIELD_NUMBER = 10;
    /**
     * <code>.serialisation.ConsoleValueList list = 10;</code>
     */
    public boolean hasList() {
      return valueCase_ == 10;
    }
    /**
     * <code>.serialisation.ConsoleValueList list = 10;</code>
     */
    public ConsoleValueList getList() {
      if (valueCase_ == 10) {
         return (ConsoleValueList) value_;
      }
      return ConsoleValueList.getDefaultInstance();
    }
    /**
     * <code>.serialisation.ConsoleValueList list = 10;</code>
     */
    private void setList(ConsoleValueList value) {
      value.getClass();
  value_ = value;
      valueCase_ = 10;
    }
    /**
     * <code>.serialisation.ConsoleValueList list = 10;</code>
     */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeList(ConsoleValueList value) {
      value.getClass();
    if (valueCase_ == 10 &&
        value_ != ConsoleValueList.getDefaultInstance()) {
      value_ = ConsoleValueList.newBuilder((ConsoleValueList) value_)
          .mergeFrom(value).buildPartial();
    } else {
      value_ = value;
    }
    valueCase_ = 10;
    }
    /**
     * <code>.serialisation.ConsoleValueList list = 10;</code>
     */
    private void clearList() {
      if (valueCase_ == 10) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static ConsoleValue parseFrom(
        ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValue parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValue parseFrom(
        com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValue parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValue parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValue parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValue parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValue parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ConsoleValue parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValue parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ConsoleValue parseFrom(
        com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValue parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ConsoleValue prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code serialisation.ConsoleValue}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ConsoleValue, Builder> implements
        ConsoleValueOrBuilder {
      // Construct using ConsoleValue.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>bool bool = 1;</code>
       * @param value The bool to set.
       * @return This builder for chaining.
       */
      public Builder setBool(boolean value) {
        copyOnWrite();
        instance.setBool(value);
        return this;
      }

      /**
       * <code>string string = 3;</code>
       * @param value The string to set.
       * @return This builder for chaining.
       */
      public Builder setString(
          String value) {
        copyOnWrite();
        instance.setString(value);
        return this;
      }

      /**
       * <code>float float = 4;</code>
       * @param value The float to set.
       * @return This builder for chaining.
       */
      public Builder setFloat(float value) {
        copyOnWrite();
        instance.setFloat(value);
        return this;
      }

      /**
       * <code>int32 int32 = 6;</code>
       * @param value The int32 to set.
       * @return This builder for chaining.
       */
      public Builder setInt32(int value) {
        copyOnWrite();
        instance.setInt32(value);
        return this;
      }

      /**
       * <code>.serialisation.SubKey pathType = 8;</code>
       */
      public Builder setPathType(
          KeyOuterClass.SubKey.Builder builderForValue) {
        copyOnWrite();
        instance.setPathType((KeyOuterClass.SubKey) builderForValue.build());
        return this;
      }

      /**
       * <code>.serialisation.ConsoleValueMap map = 9;</code>
       */
      public ConsoleValueMap getMap() {
        return instance.getMap();
      }
      /**
       * <code>.serialisation.ConsoleValueMap map = 9;</code>
       */
      public Builder setMap(ConsoleValueMap value) {
        copyOnWrite();
        instance.setMap(value);
        return this;
        }
      /**
       * <code>.serialisation.ConsoleValueMap map = 9;</code>
       */
      public Builder setMap(
          ConsoleValueMap.Builder builderForValue) {
        copyOnWrite();
        instance.setMap((ConsoleValueMap) builderForValue.build());
        return this;
      }

      /**
       * <code>.serialisation.ConsoleValueList list = 10;</code>
       */
      public Builder setList(ConsoleValueList value) {
        copyOnWrite();
        instance.setList(value);
        return this;
        }
      /**
       * <code>.serialisation.ConsoleValueList list = 10;</code>
       */
      public Builder setList(
          ConsoleValueList.Builder builderForValue) {
        copyOnWrite();
        instance.setList((ConsoleValueList) builderForValue.build());
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ConsoleValue();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "value_",
              "valueCase_",
              KeyOuterClass.SubKey.class,
              ConsoleValueMap.class,
              ConsoleValueList.class,
            };
            String info =
                "\u0000\n\u0001\u0000\u0001\n\n\u0000\u0000\u0000\u0001:\u0000\u0002\u023b\u0000" +
                "\u0003\u023b\u0000\u00044\u0000\u0005=\u0000\u00067\u0000\u0007\u023b\u0000\b<\u0000" +
                "\t<\u0000\n<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ConsoleValue> parser = PARSER;
          if (parser == null) {
            synchronized (ConsoleValue.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<ConsoleValue>(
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


    private static final ConsoleValue DEFAULT_INSTANCE;
    static {
      ConsoleValue defaultInstance = new ConsoleValue();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ConsoleValue.class, defaultInstance);
    }

    public static ConsoleValue getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ConsoleValue> PARSER;

    public static Parser<ConsoleValue> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ConsoleValueOrBuilder extends
      MessageLiteOrBuilder {
  }

  public static final class ConsoleValueMap extends
      GeneratedMessageLite<
          ConsoleValueMap, ConsoleValueMap.Builder> implements
      ConsoleValueMapOrBuilder {
    private ConsoleValueMap() {
    }
    public static final int CONTENTS_FIELD_NUMBER = 1;
    static final class ContentsDefaultEntryHolder {
      static final MapEntryLite<String, ConsoleValue> defaultEntry = MapEntryLite.newDefaultInstance(
              WireFormat.FieldType.STRING,
              "",
              WireFormat.FieldType.MESSAGE,
              ConsoleValue.getDefaultInstance());
    }
    private MapFieldLite<String, ConsoleValue> contents_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, ConsoleValue>
    internalGetContents() {
      return contents_;
    }

    private MapFieldLite<String, ConsoleValue>
    internalGetMutableContents() {
      if (!contents_.isMutable()) {
        contents_ = contents_.mutableCopy();
      }
      return contents_;
    }
    public int getContentsCount() {
      return internalGetContents().size();
    }
    /**
     * <code>map&lt;string, .serialisation.ConsoleValue&gt; contents = 1;</code>
     */
    public boolean containsContents(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      return internalGetContents().containsKey(key);
    }
    /**
     * Use {@link #getContentsMap()} instead.
     */
    @Deprecated
    public Map<String, ConsoleValue> getContents() {
      return getContentsMap();
    }
    /**
     * <code>map&lt;string, .serialisation.ConsoleValue&gt; contents = 1;</code>
     */
    public Map<String, ConsoleValue> getContentsMap() {
      return Collections.unmodifiableMap(
          internalGetContents());
    }
    /**
     * <code>map&lt;string, .serialisation.ConsoleValue&gt; contents = 1;</code>
     */
    public ConsoleValue getContentsOrDefault(
        String key,
        ConsoleValue defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      MapFieldLite<String, ConsoleValue> map =
          internalGetContents();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, .serialisation.ConsoleValue&gt; contents = 1;</code>
     */
    public ConsoleValue getContentsOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      MapFieldLite<String, ConsoleValue> map =
          internalGetContents();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private Map<String, ConsoleValue>
    getMutableContentsMap() {
      return internalGetMutableContents();
    }

    public static ConsoleValueMap parseFrom(
        ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValueMap parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValueMap parseFrom(
        com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValueMap parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValueMap parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValueMap parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValueMap parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValueMap parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ConsoleValueMap parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValueMap parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ConsoleValueMap parseFrom(
        com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValueMap parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ConsoleValueMap prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code serialisation.ConsoleValueMap}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ConsoleValueMap, Builder> implements
        ConsoleValueMapOrBuilder {
      // Construct using ConsoleValueMap.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>map&lt;string, .serialisation.ConsoleValue&gt; contents = 1;</code>
       */
      public Builder removeContents(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.getMutableContentsMap().remove(key);
        return this;
      }

      public Builder putContents(
          String key,
          ConsoleValue value) {
        if (key == null) { throw new NullPointerException(); }
        if (value == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.getMutableContentsMap()
            .put(key, value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ConsoleValueMap();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "contents_",
              ContentsDefaultEntryHolder.defaultEntry,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ConsoleValueMap> parser = PARSER;
          if (parser == null) {
            synchronized (ConsoleValueMap.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<ConsoleValueMap>(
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


    private static final ConsoleValueMap DEFAULT_INSTANCE;
    static {
      ConsoleValueMap defaultInstance = new ConsoleValueMap();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ConsoleValueMap.class, defaultInstance);
    }

    public static ConsoleValueMap getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ConsoleValueMap> PARSER;

    public static Parser<ConsoleValueMap> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class ConsoleValueList extends
      GeneratedMessageLite<
          ConsoleValueList, ConsoleValueList.Builder> implements
      ConsoleValueListOrBuilder {
    private ConsoleValueList() {
    }
    public static final int CONTENTS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<ConsoleValue> contents_ =
        emptyProtobufList();
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    public List<ConsoleValue> getContentsList() {
      return contents_;
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    public List<? extends ConsoleValueOrBuilder>
        getContentsOrBuilderList() {
      return contents_;
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    public int getContentsCount() {
      return contents_.size();
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    public ConsoleValue getContents(int index) {
      return contents_.get(index);
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    public ConsoleValueOrBuilder getContentsOrBuilder(
        int index) {
      return contents_.get(index);
    }
    private void ensureContentsIsMutable() {
      Internal.ProtobufList<ConsoleValue> tmp = contents_;
      if (!tmp.isModifiable()) {
        contents_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    private void setContents(
        int index, ConsoleValue value) {
      value.getClass();
  ensureContentsIsMutable();
      contents_.set(index, value);
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    private void addContents(ConsoleValue value) {
      value.getClass();
  ensureContentsIsMutable();
      contents_.add(value);
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    private void addContents(
        int index, ConsoleValue value) {
      value.getClass();
  ensureContentsIsMutable();
      contents_.add(index, value);
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    private void addAllContents(
        Iterable<? extends ConsoleValue> values) {
      ensureContentsIsMutable();
      AbstractMessageLite.addAll(
          values, contents_);
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    private void clearContents() {
      contents_ = emptyProtobufList();
    }
    /**
     * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
     */
    private void removeContents(int index) {
      ensureContentsIsMutable();
      contents_.remove(index);
    }

    public static ConsoleValueList parseFrom(
        ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValueList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValueList parseFrom(
        com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValueList parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValueList parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ConsoleValueList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ConsoleValueList parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValueList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ConsoleValueList parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValueList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ConsoleValueList parseFrom(
        com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ConsoleValueList parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ConsoleValueList prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code serialisation.ConsoleValueList}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ConsoleValueList, Builder> implements
        ConsoleValueListOrBuilder {
      // Construct using ConsoleValueList.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
       */
      public int getContentsCount() {
        return instance.getContentsCount();
      }
      /**
       * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
       */
      public ConsoleValue getContents(int index) {
        return instance.getContents(index);
      }
      /**
       * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
       */
      public Builder addContents(ConsoleValue value) {
        copyOnWrite();
        instance.addContents(value);
        return this;
      }
      /**
       * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
       */
      public Builder addContents(
          ConsoleValue.Builder builderForValue) {
        copyOnWrite();
        instance.addContents((ConsoleValue) builderForValue.build());
        return this;
      }
      /**
       * <code>repeated .serialisation.ConsoleValue contents = 1;</code>
       */
      public Builder removeContents(int index) {
        copyOnWrite();
        instance.removeContents(index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ConsoleValueList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "contents_",
              ConsoleValue.class,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<ConsoleValueList> parser = PARSER;
          if (parser == null) {
            synchronized (ConsoleValueList.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new DefaultInstanceBasedParser<ConsoleValueList>(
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


    private static final ConsoleValueList DEFAULT_INSTANCE;
    static {
      ConsoleValueList defaultInstance = new ConsoleValueList();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ConsoleValueList.class, defaultInstance);
    }

    public static ConsoleValueList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ConsoleValueList> PARSER;

    public static Parser<ConsoleValueList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
