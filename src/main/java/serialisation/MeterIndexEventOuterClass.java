/*
 * Defines protobuf-lite message types for a meter index event: an outer message holding a repeated
 * list of entries, each entry carrying a path type, a path number, a meter type and an index. Both
 * types hand parsing and building to GeneratedMessageLite, which drives them through dynamicMethod
 * to get new instances, builders, the field layout and a lazily created parser. Each type keeps
 * one shared default instance, created and registered in its static initialiser, and every
 * parseFrom overload and newBuilder starts from it. The outer message keeps its entries in a
 * copy-on-write list that is replaced by a mutable copy before any change.
 */
package serialisation;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holds no state of its own; it only groups the message classes so callers reach them as
 * MeterIndexEventOuterClass.MeterIndexEvent and
 * MeterIndexEventOuterClass.MeterIndexEvent.MeterIndex.
 */
public final class MeterIndexEventOuterClass
{
	/**
	 * Message whose only content is the repeated meterIndex_ field of MeterIndex entries; its list
	 * may be shared with the default instance until a mutator copies it.
	 */
	public static final class MeterIndexEvent extends GeneratedMessageLite<MeterIndexEvent, MeterIndexEvent.Builder> implements MeterIndexEventOrBuilder
	{
		/**
		 * Entry message with two string and two int fields; a field never set reads as the default
		 * instance's value, never null.
		 */
		public static final class MeterIndex extends GeneratedMessageLite<MeterIndex, MeterIndex.Builder> implements MeterIndexOrBuilder
		{
			/**
			 * Encoded bytes identify fields by these numbers (pathType 1, pathNumber 2, meterType
			 * 3, index 4), so they must not change once data has been written with them.
			 */
			public static final int PATHTYPE_FIELD_NUMBER = 1;
			private String pathType_ = "";
			public static final int PATHNUMBER_FIELD_NUMBER = 2;
			private int pathNumber_;
			public static final int METERTYPE_FIELD_NUMBER = 3;
			private String meterType_ = "";
			public static final int INDEX_FIELD_NUMBER = 4;
			private int index_;
			/**
			 * Set exactly once in the static block below; every parse and every new builder uses
			 * it as the template, so it must never be mutated.
			 */
			private static final MeterIndex DEFAULT_INSTANCE;
			/**
			 * Created on first request in dynamicMethod; volatile so a thread that reads a
			 * non-null value also sees the fully constructed parser.
			 */
			private static volatile Parser<MeterIndex> PARSER;
			
			/**
			 * Private, so new instances come only from dynamicMethod's NEW_MUTABLE_INSTANCE branch
			 * and the static block.
			 */
			private MeterIndex() {}
			
			public final String getPathType() { return pathType_; }
			
			/**
			 * Encodes the current string as UTF-8 on every call and returns a new ByteString each
			 * time rather than a cached one.
			 */
			public final com.google.protobuf.ByteString getPathTypeBytes() { return com.google.protobuf.ByteString.copyFromUtf8(pathType_); }
			
			/**
			 * Rejecting null keeps the invariant that getPathType never returns null.
			 */
			private void setPathType(String value)
			{
				if (value == null) throw new NullPointerException();
				pathType_ = value;
			}
			
			/**
			 * Resets to the default instance's value, so a cleared field reads the same as one
			 * never set.
			 */
			private void clearPathType()
			{
				pathType_ = getDefaultInstance().getPathType();
			}
			
			/**
			 * checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8 before the
			 * assignment, so bad input leaves the field unchanged.
			 */
			private void setPathTypeBytes(com.google.protobuf.ByteString value)
			{
				checkByteStringIsUtf8(value);
				pathType_ = value.toStringUtf8();
			}
			
			public final int getPathNumber() { return pathNumber_; }
			
			private void setPathNumber(int value)
			{
				pathNumber_ = value;
			}
			
			private void clearPathNumber()
			{
				// Zero is the same value a freshly created message holds.
				pathNumber_ = 0;
			}
			
			public final String getMeterType() { return meterType_; }
			
			public final com.google.protobuf.ByteString getMeterTypeBytes() { return com.google.protobuf.ByteString.copyFromUtf8(meterType_); }
			
			private void setMeterType(String value)
			{
				if (value == null) throw new NullPointerException();
				meterType_ = value;
			}
			
			private void clearMeterType()
			{
				meterType_ = getDefaultInstance().getMeterType();
			}
			
			private void setMeterTypeBytes(com.google.protobuf.ByteString value)
			{
				checkByteStringIsUtf8(value);
				meterType_ = value.toStringUtf8();
			}
			
			public final int getIndex() { return index_; }
			
			private void setIndex(int value)
			{
				index_ = value;
			}
			
			private void clearIndex()
			{
				index_ = 0;
			}
			
			/**
			 * Each parseFrom overload parses one complete message from its source using
			 * DEFAULT_INSTANCE as the template; malformed input throws
			 * InvalidProtocolBufferException.
			 */
			public static MeterIndex parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }
			
			public static MeterIndex parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }
			
			public static MeterIndex parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }
			
			public static MeterIndex parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }
			
			public static MeterIndex parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }
			
			public static MeterIndex parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }
			
			/**
			 * Treats everything up to the end of the stream as one message.
			 */
			public static MeterIndex parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }
			
			public static MeterIndex parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }
			
			/**
			 * Reads a varint length prefix and then exactly that many bytes, so several messages
			 * written one after another can be read back from the same stream.
			 */
			public static MeterIndex parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException { return parseDelimitedFrom(DEFAULT_INSTANCE, input); }
			
			public static MeterIndex parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry); }
			
			public static MeterIndex parseFrom(com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }
			
			public static MeterIndex parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }
			
			/**
			 * The builder starts as a copy of the default instance; the prototype overload starts
			 * from a copy of the given message's fields instead.
			 */
			public static MeterIndex.Builder newBuilder() { return (MeterIndex.Builder) DEFAULT_INSTANCE.createBuilder(); }
			
			public static MeterIndex.Builder newBuilder(MeterIndex prototype) { return (MeterIndex.Builder) DEFAULT_INSTANCE.createBuilder(prototype); }
			
			public static MeterIndex getDefaultInstance() { return DEFAULT_INSTANCE; }
			
			public static Parser<MeterIndex> parser() { return DEFAULT_INSTANCE.getParserForType(); }
			
			@Override
			public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
			{
				switch (method)
				{
					case NEW_MUTABLE_INSTANCE: return new MeterIndex();
					case NEW_BUILDER: return new MeterIndex.Builder((byte) 0);
					case BUILD_MESSAGE_INFO:
						// The runtime finds the Java fields by these names, so renaming a field
						// means changing this array too, and the order is tied to the info string
						// passed alongside.
						Object[] objects = new Object[] { "pathType_", "pathNumber_", "meterType_", "index_" };
						return newMessageInfo(DEFAULT_INSTANCE, "\0\004\000\000\001\004\004\000\000\000\001\u0208\002\004\003\u0208\004\004", objects);
					case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
					case GET_PARSER:
					{
						Parser<MeterIndex> parser;
						// Double-checked locking: the unlocked read avoids synchronising once the
						// parser exists, and the second read inside the lock stops two threads
						// each creating one.
						if ((parser = PARSER) == null)
						{
							synchronized (MeterIndex.class)
							{
								if ((parser = PARSER) == null) PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<MeterIndex>(DEFAULT_INSTANCE);
							}
						}
						return parser;
					}
					// Reports the message as always initialized, so build and parse never fail for
					// missing fields; SET has nothing to remember and returns null.
					case GET_MEMOIZED_IS_INITIALIZED: return Byte.valueOf((byte) 1);
					case SET_MEMOIZED_IS_INITIALIZED: return null;
					// Any other operation token is not supported by this message and throws.
					default: throw new UnsupportedOperationException();
				}
			}
			
			/**
			 * Runs once when the class is first used; registration lets the runtime look up this
			 * default instance from MeterIndex.class, which the outer message's layout names.
			 */
			static
			{
				MeterIndex meterIndex;
				DEFAULT_INSTANCE = meterIndex = new MeterIndex();
				GeneratedMessageLite.registerDefaultInstance(MeterIndex.class, meterIndex);
			}
			
			public static final class Builder extends GeneratedMessageLite.Builder<MeterIndex, MeterIndex.Builder> implements MeterIndexOrBuilder
			{
				/**
				 * The builder wraps a copy of DEFAULT_INSTANCE and edits that copy until build is
				 * called.
				 */
				private Builder() { super(DEFAULT_INSTANCE); }
				
				/**
				 * Package-private so dynamicMethod's NEW_BUILDER branch can create a builder; the
				 * byte only tells it apart from the private no-argument constructor.
				 */
				Builder(byte b) { this(); }
			}
		}

		public static final class Builder extends GeneratedMessageLite.Builder<MeterIndexEvent, MeterIndexEvent.Builder> implements MeterIndexEventOrBuilder
		{
			/**
			 * Starts from DEFAULT_INSTANCE like the MeterIndex builder; the byte constructor below
			 * serves NEW_BUILDER in the same way.
			 */
			private Builder() { super(DEFAULT_INSTANCE); }
			
			Builder(byte b) { this(); }
		}
	
		public static final int METERINDEX_FIELD_NUMBER = 1;
		/**
		 * Starts as the shared empty list; the first change replaces it with a modifiable copy, so
		 * the default instance's list is never altered.
		 */
		private Internal.ProtobufList<MeterIndex> meterIndex_ = emptyProtobufList();
		private static final MeterIndexEvent DEFAULT_INSTANCE;
		private static volatile Parser<MeterIndexEvent> PARSER;
		
		private MeterIndexEvent() {}
		
		/**
		 * Returns the backing list itself rather than a copy.
		 */
		public final List<MeterIndex> getMeterIndexList() { return meterIndex_; }
		
		public final List<? extends MeterIndexEvent.MeterIndexOrBuilder> getMeterIndexOrBuilderList() { return meterIndex_; }
		
		public final int getMeterIndexCount() { return meterIndex_.size(); }
		
		/**
		 * Throws IndexOutOfBoundsException when index is negative or not below
		 * getMeterIndexCount().
		 */
		public final MeterIndex getMeterIndex(int index) { return meterIndex_.get(index); }
		
		public final MeterIndexEvent.MeterIndexOrBuilder getMeterIndexOrBuilder(int index) { return meterIndex_.get(index); }
		
		/**
		 * When the current list is not modifiable (the shared empty list, or one frozen after
		 * build or parse) it is swapped for a mutable copy with the same elements; e.g. after
		 * clearMeterIndex the next addMeterIndex copies the empty list, then adds, giving a count
		 * of 1.
		 */
		private void ensureMeterIndexIsMutable()
		{
			Internal.ProtobufList<MeterIndex> tmp;
			if (!(tmp = meterIndex_).isModifiable()) meterIndex_ = GeneratedMessageLite.mutableCopy(tmp);
		}
		
		private void setMeterIndex(int index, MeterIndex value)
		{
			// Null is rejected before the copy, so a failed call leaves the list untouched; index
			// must point at an existing element.
			if (value == null) throw new NullPointerException();
			ensureMeterIndexIsMutable();
			meterIndex_.set(index, value);
		}
		
		private void addMeterIndex(MeterIndex value)
		{
			if (value == null) throw new NullPointerException();
			ensureMeterIndexIsMutable();
			meterIndex_.add(value);
		}
		
		private void addMeterIndex(int index, MeterIndex value)
		{
			// Inserts at index and shifts later entries up by one; index may equal the current
			// count to append.
			if (value == null) throw new NullPointerException();
			ensureMeterIndexIsMutable();
			meterIndex_.add(index, value);
		}
		
		private void addAllMeterIndex(Iterable<? extends MeterIndex> values)
		{
			// AbstractMessageLite.addAll throws NullPointerException when values or any of its
			// elements is null.
			ensureMeterIndexIsMutable();
			AbstractMessageLite.addAll(values, meterIndex_);
		}
		
		/**
		 * Replaces the list instead of emptying it, so a list handed out earlier by
		 * getMeterIndexList keeps its elements.
		 */
		private void clearMeterIndex() {
			meterIndex_ = emptyProtobufList();
		}
		
		/**
		 * Shifts later entries down; e.g. removing index 0 from three entries leaves two, with the
		 * old entry 1 now at 0.
		 */
		private void removeMeterIndex(int index)
		{
			ensureMeterIndexIsMutable();
			meterIndex_.remove(index);
		}
		
		/**
		 * Same parse overloads as MeterIndex, but for the outer message; each nested entry is
		 * parsed as a MeterIndex.
		 */
		public static MeterIndexEvent parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }

		public static MeterIndexEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

		public static MeterIndexEvent parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }

		public static MeterIndexEvent parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

		public static MeterIndexEvent parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data); }

		public static MeterIndexEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

		public static MeterIndexEvent parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }

		public static MeterIndexEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

		public static MeterIndexEvent parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException { return parseDelimitedFrom(DEFAULT_INSTANCE, input); }

		public static MeterIndexEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

		public static MeterIndexEvent parseFrom(com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input); }

		public static MeterIndexEvent parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

		public static MeterIndexEvent.Builder newBuilder() { return (MeterIndexEvent.Builder) DEFAULT_INSTANCE.createBuilder(); }

		public static MeterIndexEvent.Builder newBuilder(MeterIndexEvent prototype) { return (MeterIndexEvent.Builder) DEFAULT_INSTANCE.createBuilder(prototype); }

		public static MeterIndexEvent getDefaultInstance() { return DEFAULT_INSTANCE; }

		public static Parser<MeterIndexEvent> parser() { return DEFAULT_INSTANCE.getParserForType(); }

		@Override
		public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
				case NEW_MUTABLE_INSTANCE: return new MeterIndexEvent();
				case NEW_BUILDER: return new MeterIndexEvent.Builder((byte) 0);
				case BUILD_MESSAGE_INFO:
					// Pairs the repeated field's name with MeterIndex.class so the runtime knows
					// which message type to parse for each list element.
					Object[] objects = new Object[] { "meterIndex_", MeterIndex.class };
					return newMessageInfo(DEFAULT_INSTANCE, "\0\001\000\000\001\001\001\000\001\000\001\033", objects);
				case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
				case GET_PARSER:
				{
					Parser<MeterIndexEvent> parser;
					// Same double-checked locking as in MeterIndex, guarded by this class's lock.
					if ((parser = PARSER) == null)
					{
						synchronized (MeterIndexEvent.class)
						{
							if ((parser = PARSER) == null) PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<MeterIndexEvent>(DEFAULT_INSTANCE);
						}
					}
					return parser;
				}
				// No required fields, so initialization is reported as always true and nothing is
				// stored on SET.
				case GET_MEMOIZED_IS_INITIALIZED: return Byte.valueOf((byte) 1);
				case SET_MEMOIZED_IS_INITIALIZED: return null;
				default: throw new UnsupportedOperationException();
			}
		}

		static
		{
			MeterIndexEvent meterIndexEvent;
			// Registers the outer default instance so the runtime can find it from
			// MeterIndexEvent.class.
			DEFAULT_INSTANCE = meterIndexEvent = new MeterIndexEvent();
			GeneratedMessageLite.registerDefaultInstance(MeterIndexEvent.class, meterIndexEvent);
		}

		/**
		 * Empty marker type implemented by MeterIndex and its Builder, so getMeterIndexOrBuilder
		 * can return either through one type.
		 */
		public static interface MeterIndexOrBuilder extends MessageLiteOrBuilder
		{
		}
	}
}
