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

public final class KeyOuterClass {
    public final static class Key extends GeneratedMessageLite<Key, Key.KeyBuilder>
            implements KeyOrBuilder {
        public static final int MESSAGE_FIELD_NUMBER = 1;
        public static final int PATHTYPE_FIELD_NUMBER = 2;
        public static final int PARAMETER_FIELD_NUMBER = 3;
        private static final Key DEFAULT_INSTANCE;
        private static volatile Parser<Key> PARSER;
        private SubKey message_;
        private SubKey pathType_;
        private SubKey parameter_;

        private Key() {
        }

        public static Key getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static KeyBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static KeyBuilder newBuilder(Key message) {
            return DEFAULT_INSTANCE.createBuilder(message);
        }

        public static Key parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Key parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Key parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Key parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Key parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Key parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Key parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Key parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Key parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Key parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Key parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Key parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<Key> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Key();
                }
                case NEW_BUILDER: {
                    return new KeyBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "message_",
                            "pathType_",
                            "parameter_",
                    };
                    // Field layout descriptor read by the protobuf runtime
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002" +
                                    "\t\u0003\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Key> parser = PARSER;
                    if (parser == null) {
                        synchronized (Key.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser = new DefaultInstanceBasedParser<Key>(DEFAULT_INSTANCE);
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

        public final boolean hasMessage() {
            return message_ != null;
        }

        public final SubKey getMessage() {
            return message_ == null ? SubKey.getDefaultInstance() : message_;
        }

        private void setMessage(SubKey value) {
            value.getClass();
            message_ = value;
        }

        private void mergeMessage(SubKey value) {
            value.getClass();
            if (message_ != null &&
                    message_ != SubKey.getDefaultInstance()) {
                message_ =
                        SubKey.newBuilder(message_).mergeFrom(value).buildPartial();
            } else {
                message_ = value;
            }
        }

        private void clearMessage() {
            message_ = null;
        }

        public final boolean hasPathType() {
            return pathType_ != null;
        }

        public final SubKey getPathType() {
            return pathType_ == null ? SubKey.getDefaultInstance() : pathType_;
        }

        private void setPathType(SubKey value) {
            value.getClass();
            pathType_ = value;
        }

        private void mergePathType(SubKey value) {
            value.getClass();
            if (pathType_ != null &&
                    pathType_ != SubKey.getDefaultInstance()) {
                pathType_ =
                        SubKey.newBuilder(pathType_).mergeFrom(value).buildPartial();
            } else {
                pathType_ = value;
            }
        }

        private void clearPathType() {
            pathType_ = null;
        }

        public final boolean hasParameter() {
            return parameter_ != null;
        }

        public final SubKey getParameter() {
            return parameter_ == null ? SubKey.getDefaultInstance() : parameter_;
        }

        private void setParameter(SubKey value) {
            value.getClass();
            parameter_ = value;
        }

        private void mergeParameter(SubKey value) {
            value.getClass();
            if (parameter_ != null &&
                    parameter_ != SubKey.getDefaultInstance()) {
                parameter_ =
                        SubKey.newBuilder(parameter_).mergeFrom(value).buildPartial();
            } else {
                parameter_ = value;
            }
        }

        private void clearParameter() {
            parameter_ = null;
        }

        static {
            Key defaultInstance = new Key();
            DEFAULT_INSTANCE = defaultInstance;
            KeyOuterClass.Key.registerDefaultInstance(Key.class, defaultInstance);
        }

        public static final class KeyBuilder extends
                GeneratedMessageLite.Builder<Key, KeyBuilder>
                implements KeyOrBuilder {
            private KeyBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }

    public final static class SubKey extends GeneratedMessageLite<SubKey, SubKey.SubKeyBuilder>
            implements SubKeyOrBuilder {
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int PATH_FIELD_NUMBER = 2;
        private static final SubKey DEFAULT_INSTANCE;
        private static volatile Parser<SubKey> PARSER;
        private int type_;
        private int path_;

        static {
            SubKey defaultInstance = new SubKey();
            DEFAULT_INSTANCE = defaultInstance;
            KeyOuterClass.SubKey.registerDefaultInstance(SubKey.class, defaultInstance);
        }

        private SubKey() {
        }

        public static SubKey getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SubKeyBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static SubKeyBuilder newBuilder(SubKey message) {
            return DEFAULT_INSTANCE.createBuilder(message);
        }

        public static SubKey parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SubKey parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SubKey parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SubKey parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SubKey parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SubKey parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SubKey parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SubKey parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SubKey parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SubKey parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SubKey parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SubKey parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<SubKey> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SubKey();
                }
                case NEW_BUILDER: {
                    return new SubKeyBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "type_",
                            "path_",
                    };
                    // Field layout descriptor read by the protobuf runtime
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002" +
                                    "\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<SubKey> parser = PARSER;
                    if (parser == null) {
                        synchronized (SubKey.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser = new DefaultInstanceBasedParser<SubKey>(DEFAULT_INSTANCE);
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

        public final int getType() {
            return type_;
        }

        private void setType(int value) {
            type_ = value;
        }

        private void clearType() {
            type_ = 0;
        }

        public final int getPath() {
            return path_;
        }

        private void setPath(int value) {
            path_ = value;
        }

        private void clearPath() {
            path_ = 0;
        }

        public static final class SubKeyBuilder extends
                GeneratedMessageLite.Builder<SubKey, SubKeyBuilder>
                implements SubKeyOrBuilder {
            private SubKeyBuilder() {
                super(DEFAULT_INSTANCE);
            }

            public final SubKeyBuilder setType(int value) {
                copyOnWrite();
                ((SubKey) this.instance).setType(value);
                return this;
            }

            public final int getPath() {
                return ((SubKey) this.instance).getPath();
            }

            public final SubKeyBuilder setPath(int value) {
                copyOnWrite();
                ((SubKey) this.instance).setPath(value);
                return this;
            }
        }
    }
}
