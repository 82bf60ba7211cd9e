package serialisation;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

import serialisation.AutomationEventOuterClass.AutomationEvent;
import serialisation.DebugEventOuterClass.DebugEvent;

public final class ActionEventOuterClass {

  public static final class ActionEvent extends GeneratedMessageLite<ActionEvent, ActionEvent.Builder>
      implements ActionEventOrBuilder {
    public static final int DEBUGEVENT_FIELD_NUMBER = 1;

    public static final int AUTOMATIONEVENT_FIELD_NUMBER = 2;
    private static final ActionEvent DEFAULT_INSTANCE;
    private static volatile Parser<ActionEvent> PARSER;
    private int typeCase_;
    private Object type_;

    static {
      DEFAULT_INSTANCE = new ActionEvent();
      registerDefaultInstance(ActionEvent.class, DEFAULT_INSTANCE);
    }

    private ActionEvent() {
      typeCase_ = 0;
    }

    public static ActionEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ActionEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ActionEvent parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ActionEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent)
          GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ActionEvent parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ActionEvent parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent)
          GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ActionEvent parseFrom(com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ActionEvent parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent)
          GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ActionEvent parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ActionEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent)
          GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ActionEvent parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ActionEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ActionEvent parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ActionEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return (ActionEvent)
          GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<ActionEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public final TypeCase getTypeCase() {
      return TypeCase.forNumber(this.typeCase_);
    }

    private void clearType() {
      this.typeCase_ = 0;
      this.type_ = null;
    }

    public final boolean hasDebugEvent() {
      return this.typeCase_ == 1;
    }

    public final DebugEvent getDebugEvent() {
      if (this.typeCase_ == 1) {
        return (DebugEvent) this.type_;
      }
      return DebugEvent.getDefaultInstance();
    }

    private void setDebugEvent(DebugEvent value) {
      value.getClass();
      this.type_ = value;
      this.typeCase_ = 1;
    }

    private void mergeDebugEvent(DebugEvent value) {
      value.getClass();
      if (this.typeCase_ == 1
          && this.type_ != DebugEvent.getDefaultInstance()) {
        this.type_ = ((DebugEvent.Builder)
                DebugEvent.newBuilder((DebugEvent) this.type_).mergeFrom(value))
            .buildPartial();
      } else {
        this.type_ = value;
      }
      this.typeCase_ = 1;
    }

    private void clearDebugEvent() {
      if (this.typeCase_ == 1) {
        this.typeCase_ = 0;
        this.type_ = null;
      }
    }

    public final boolean hasAutomationEvent() {
      return this.typeCase_ == 2;
    }

    public final AutomationEvent getAutomationEvent() {
      if (this.typeCase_ == 2) {
        return (AutomationEvent) this.type_;
      }
      return AutomationEvent.getDefaultInstance();
    }

    private void setAutomationEvent(AutomationEvent value) {
      value.getClass();
      this.type_ = value;
      this.typeCase_ = 2;
    }

    private void mergeAutomationEvent(AutomationEvent value) {
      value.getClass();
      if (this.typeCase_ == 2
          && this.type_ != AutomationEvent.getDefaultInstance()) {
        this.type_ = ((AutomationEvent.Builder)
                AutomationEvent.newBuilder((AutomationEvent) this.type_).mergeFrom(value))
            .buildPartial();
      } else {
        this.type_ = value;
      }
      this.typeCase_ = 2;
    }

    private void clearAutomationEvent() {
      if (this.typeCase_ == 2) {
        this.typeCase_ = 0;
        this.type_ = null;
      }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch(method){
        case NEW_MUTABLE_INSTANCE:
            return new ActionEvent();
        case NEW_BUILDER:
            return new Builder();
        case BUILD_MESSAGE_INFO:
    {
        return newMessageInfo(
            ActionEvent.DEFAULT_INSTANCE,
            "\0\u0002\u0001\0\u0001\u0002\u0002\0\0\0\u0001<\0\u0002<\0",
            new Object[]{
                "type_",
                "typeCase_",
                DebugEvent.class,
                AutomationEvent.class
                    }
        );
        }
        case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
        case GET_PARSER:
            var parser = PARSER;
            if (parser == null) {
                synchronized (ActionEvent.class) {
                    parser = PARSER;
                    if (parser == null)
                        PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);

                }
            }
            return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
            return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
            return null;
        }
        throw new UnsupportedOperationException();
    }

    public enum TypeCase {
      DEBUGEVENT(1),
      AUTOMATIONEVENT(2),
      TYPE_NOT_SET(0);

      private final int value;

      TypeCase(int value) {
        this.value = value;
      }

      public static TypeCase forNumber(int value) {
        switch (value) {
          case 0:
            return TYPE_NOT_SET;
          case 1:
            return DEBUGEVENT;
          case 2:
            return AUTOMATIONEVENT;
          default:
            return null;
        }
      }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActionEvent, Builder>
        implements ActionEventOrBuilder {
      private Builder() {
        super(ActionEvent.DEFAULT_INSTANCE);
      }
    }
  }
}
