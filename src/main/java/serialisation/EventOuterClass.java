package serialisation;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EventOuterClass {

    public static final class Event extends
            GeneratedMessageLite<Event, Event.Builder> implements
            EventOrBuilder {
        private Event() {
        }

        private int typeCase_ = 0;
        private Object type_;

        public enum TypeCase {
            ACTIONEVENT(1),
            PARAMETEREVENT(2),
            PARAMETERREQUEST(3),
            VERSIONEVENT(4),
            VERSIONREQUEST(5),
            METERINDEXREQUEST(6),
            METERINDEXEVENT(7),
            TYPE_NOT_SET(0);

            private final int number;

            TypeCase(int value) {
                this.number = value;
            }

            public static TypeCase forNumber(int value) {
                return switch (value) {
                    case 1 -> ACTIONEVENT;
                    case 2 -> PARAMETEREVENT;
                    case 3 -> PARAMETERREQUEST;
                    case 4 -> VERSIONEVENT;
                    case 5 -> VERSIONREQUEST;
                    case 6 -> METERINDEXREQUEST;
                    case 7 -> METERINDEXEVENT;
                    case 0 -> TYPE_NOT_SET;
                    default -> null;
                };
            }
        }

        public final TypeCase getTypeCase() {
            return TypeCase.forNumber(typeCase_);
        }

        private void clearType() {
            typeCase_ = 0;
            type_ = null;
        }

        public static final int ACTIONEVENT_FIELD_NUMBER = 1;

        public final boolean hasActionEvent() {
            return typeCase_ == 1;
        }

        public final ActionEventOuterClass.ActionEvent getActionEvent() {
            if (typeCase_ == 1) {
                return (ActionEventOuterClass.ActionEvent) type_;
            }
            return ActionEventOuterClass.ActionEvent.getDefaultInstance();
        }

        private void setActionEvent(ActionEventOuterClass.ActionEvent value) {
            value.getClass();
            type_ = value;
            typeCase_ = 1;
        }

        private void mergeActionEvent(ActionEventOuterClass.ActionEvent value) {
            value.getClass();
            if (typeCase_ == 1
                    && type_ != ActionEventOuterClass.ActionEvent.getDefaultInstance()) {
                type_ = ActionEventOuterClass.ActionEvent.newBuilder(
                                (ActionEventOuterClass.ActionEvent) type_)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                type_ = value;
            }
            typeCase_ = 1;
        }

        private void clearActionEvent() {
            if (typeCase_ == 1) {
                typeCase_ = 0;
                type_ = null;
            }
        }

        public static final int PARAMETEREVENT_FIELD_NUMBER = 2;

        public final boolean hasParameterEvent() {
            return typeCase_ == 2;
        }

        public final ParameterEventOuterClass.ParameterEvent getParameterEvent() {
            if (typeCase_ == 2) {
                return (ParameterEventOuterClass.ParameterEvent) type_;
            }
            return ParameterEventOuterClass.ParameterEvent.getDefaultInstance();
        }

        private void setParameterEvent(ParameterEventOuterClass.ParameterEvent value) {
            value.getClass();
            type_ = value;
            typeCase_ = 2;
        }

        private void mergeParameterEvent(
                ParameterEventOuterClass.ParameterEvent value) {
            value.getClass();
            if (typeCase_ == 2
                    && type_ != ParameterEventOuterClass.ParameterEvent.getDefaultInstance()) {
                type_ = ParameterEventOuterClass.ParameterEvent.newBuilder(
                                (ParameterEventOuterClass.ParameterEvent) type_)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                type_ = value;
            }
            typeCase_ = 2;
        }

        private void clearParameterEvent() {
            if (typeCase_ == 2) {
                typeCase_ = 0;
                type_ = null;
            }
        }

        public static final int PARAMETERREQUEST_FIELD_NUMBER = 3;

        public final boolean hasParameterRequest() {
            return typeCase_ == 3;
        }

        public final ParameterRequestOuterClass.ParameterRequest getParameterRequest() {
            if (typeCase_ == 3) {
                return (ParameterRequestOuterClass.ParameterRequest) type_;
            }
            return ParameterRequestOuterClass.ParameterRequest.getDefaultInstance();
        }

        private void setParameterRequest(
                ParameterRequestOuterClass.ParameterRequest value) {
            value.getClass();
            type_ = value;
            typeCase_ = 3;
        }

        private void mergeParameterRequest(
                ParameterRequestOuterClass.ParameterRequest value) {
            value.getClass();
            if (typeCase_ == 3
                    && type_ != ParameterRequestOuterClass.ParameterRequest.getDefaultInstance()) {
                type_ = ParameterRequestOuterClass.ParameterRequest.newBuilder(
                                (ParameterRequestOuterClass.ParameterRequest) type_)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                type_ = value;
            }
            typeCase_ = 3;
        }

        private void clearParameterRequest() {
            if (typeCase_ == 3) {
                typeCase_ = 0;
                type_ = null;
            }
        }

        public static final int VERSIONEVENT_FIELD_NUMBER = 4;

        public final boolean hasVersionEvent() {
            return typeCase_ == 4;
        }

        public final VersionEventOuterClass.VersionEvent getVersionEvent() {
            if (typeCase_ == 4) {
                return (VersionEventOuterClass.VersionEvent) type_;
            }
            return VersionEventOuterClass.VersionEvent.getDefaultInstance();
        }

        private void setVersionEvent(VersionEventOuterClass.VersionEvent value) {
            value.getClass();
            type_ = value;
            typeCase_ = 4;
        }

        private void mergeVersionEvent(VersionEventOuterClass.VersionEvent value) {
            value.getClass();
            if (typeCase_ == 4
                    && type_ != VersionEventOuterClass.VersionEvent.getDefaultInstance()) {
                type_ = VersionEventOuterClass.VersionEvent.newBuilder(
                                (VersionEventOuterClass.VersionEvent) type_)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                type_ = value;
            }
            typeCase_ = 4;
        }

        private void clearVersionEvent() {
            if (typeCase_ == 4) {
                typeCase_ = 0;
                type_ = null;
            }
        }

        public static final int VERSIONREQUEST_FIELD_NUMBER = 5;

        public final boolean hasVersionRequest() {
            return typeCase_ == 5;
        }

        public final VersionRequestOuterClass.VersionRequest getVersionRequest() {
            if (typeCase_ == 5) {
                return (VersionRequestOuterClass.VersionRequest) type_;
            }
            return VersionRequestOuterClass.VersionRequest.getDefaultInstance();
        }

        private void setVersionRequest(
                VersionRequestOuterClass.VersionRequest value) {
            value.getClass();
            type_ = value;
            typeCase_ = 5;
        }

        private void mergeVersionRequest(
                VersionRequestOuterClass.VersionRequest value) {
            value.getClass();
            if (typeCase_ == 5
                    && type_ != VersionRequestOuterClass.VersionRequest.getDefaultInstance()) {
                type_ = VersionRequestOuterClass.VersionRequest.newBuilder(
                                (VersionRequestOuterClass.VersionRequest) type_)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                type_ = value;
            }
            typeCase_ = 5;
        }

        private void clearVersionRequest() {
            if (typeCase_ == 5) {
                typeCase_ = 0;
                type_ = null;
            }
        }

        public static final int METERINDEXREQUEST_FIELD_NUMBER = 6;

        public final boolean hasMeterIndexRequest() {
            return typeCase_ == 6;
        }

        public final MeterIndexRequestOuterClass.MeterIndexRequest getMeterIndexRequest() {
            if (typeCase_ == 6) {
                return (MeterIndexRequestOuterClass.MeterIndexRequest) type_;
            }
            return MeterIndexRequestOuterClass.MeterIndexRequest.getDefaultInstance();
        }

        private void setMeterIndexRequest(
                MeterIndexRequestOuterClass.MeterIndexRequest value) {
            value.getClass();
            type_ = value;
            typeCase_ = 6;
        }

        private void mergeMeterIndexRequest(
                MeterIndexRequestOuterClass.MeterIndexRequest value) {
            value.getClass();
            if (typeCase_ == 6
                    && type_ != MeterIndexRequestOuterClass.MeterIndexRequest.getDefaultInstance()) {
                type_ = MeterIndexRequestOuterClass.MeterIndexRequest.newBuilder(
                                (MeterIndexRequestOuterClass.MeterIndexRequest) type_)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                type_ = value;
            }
            typeCase_ = 6;
        }

        private void clearMeterIndexRequest() {
            if (typeCase_ == 6) {
                typeCase_ = 0;
                type_ = null;
            }
        }

        public static final int METERINDEXEVENT_FIELD_NUMBER = 7;

        public final boolean hasMeterIndexEvent() {
            return typeCase_ == 7;
        }

        public final MeterIndexEventOuterClass.MeterIndexEvent getMeterIndexEvent() {
            if (typeCase_ == 7) {
                return (MeterIndexEventOuterClass.MeterIndexEvent) type_;
            }
            return MeterIndexEventOuterClass.MeterIndexEvent.getDefaultInstance();
        }

        private void setMeterIndexEvent(
                MeterIndexEventOuterClass.MeterIndexEvent value) {
            value.getClass();
            type_ = value;
            typeCase_ = 7;
        }

        private void mergeMeterIndexEvent(
                MeterIndexEventOuterClass.MeterIndexEvent value) {
            value.getClass();
            if (typeCase_ == 7
                    && type_ != MeterIndexEventOuterClass.MeterIndexEvent.getDefaultInstance()) {
                type_ = MeterIndexEventOuterClass.MeterIndexEvent.newBuilder(
                                (MeterIndexEventOuterClass.MeterIndexEvent) type_)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                type_ = value;
            }
            typeCase_ = 7;
        }

        private void clearMeterIndexEvent() {
            if (typeCase_ == 7) {
                typeCase_ = 0;
                type_ = null;
            }
        }

        public static Event parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Event parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Event parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Event parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Event parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Event parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Event parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Event parseFrom(
                CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Event parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Event prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<Event, Builder> implements
                EventOrBuilder {
            // Construct using serialisation.EventOuterClass.Event.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setParameterEvent(ParameterEventOuterClass.ParameterEvent value) {
                copyOnWrite();
                instance.setParameterEvent(value);
                return this;
            }

            public Builder setParameterRequest(ParameterRequestOuterClass.ParameterRequest.ParameterRequestBuilder value) {
                copyOnWrite();
                instance.setParameterRequest(value.build());
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Event();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "type_",
                            "typeCase_",
                            ActionEventOuterClass.ActionEvent.class,
                            ParameterEventOuterClass.ParameterEvent.class,
                            ParameterRequestOuterClass.ParameterRequest.class,
                            VersionEventOuterClass.VersionEvent.class,
                            VersionRequestOuterClass.VersionRequest.class,
                            MeterIndexRequestOuterClass.MeterIndexRequest.class,
                            MeterIndexEventOuterClass.MeterIndexEvent.class,
                    };
                    String info =
                            "\u0000\u0007\u0001\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001<\u0000\u0002" +
                                    "<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000\u0007<\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Event> parser = PARSER;
                    if (parser == null) {
                        synchronized (Event.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<Event>(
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


        private static final Event DEFAULT_INSTANCE;
        private static volatile Parser<Event> PARSER;

        public static Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            Event defaultInstance = new Event();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Event.class, defaultInstance);
        }

        public static Parser<Event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
