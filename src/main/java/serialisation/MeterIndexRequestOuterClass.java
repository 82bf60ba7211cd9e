/*
 * Defines a protobuf-lite request message carrying a path type, a path number and a meter type,
 * with the same names and field numbers as the first three fields of the entry in
 * MeterIndexEventOuterClass. Parsing and building go through GeneratedMessageLite, which calls
 * dynamicMethod to create instances and builders, read the field layout and fetch a parser created
 * lazily under a class lock. A single default instance, built and registered in the static
 * initialiser, is the template every parseFrom overload and newBuilder starts from.
 */
package serialisation;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holds no state; it only groups the request message under this outer name.
 */
public final class MeterIndexRequestOuterClass
{
	/**
	 * Message with two string fields and one int field; unset fields read as the default
	 * instance's values, never null.
	 */
	public static final class MeterIndexRequest extends GeneratedMessageLite<MeterIndexRequest, MeterIndexRequest.Builder> implements MeterIndexRequestOrBuilder
	{
		public static final class Builder extends GeneratedMessageLite.Builder<MeterIndexRequest, MeterIndexRequest.Builder> implements MeterIndexRequestOrBuilder
		{
			/**
			 * Private; the builder edits a copy of DEFAULT_INSTANCE until build is called.
			 */
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}
			
			/**
			 * Package-private so dynamicMethod's NEW_BUILDER branch can create a builder; the byte
			 * only tells it apart from the private constructor.
			 */
			Builder(byte b) { this(); }
		}
	
		/**
		 * Encoded bytes identify fields by these numbers, so they must not change once data has
		 * been written with them.
		 */
		public static final int PATHTYPE_FIELD_NUMBER = 1;
		private String pathType_ = "";
		public static final int PATHNUMBER_FIELD_NUMBER = 2;
		private int pathNumber_;
		public static final int METERTYPE_FIELD_NUMBER = 3;
		private String meterType_ = "";
		/**
		 * Set once in the static block; all parsing and building copy from it, so it must never be
		 * mutated.
		 */
		private static final MeterIndexRequest DEFAULT_INSTANCE;
		/**
		 * Created on first request in dynamicMethod; volatile so other threads see a fully built
		 * parser.
		 */
		private static volatile Parser<MeterIndexRequest> PARSER;
		
		private MeterIndexRequest() {}
		
		public final String getPathType()
		{
			return this.pathType_;
		}
		
		public final com.google.protobuf.ByteString getPathTypeBytes()
		{
			// Encodes to UTF-8 on every call, returning a new ByteString each time.
			return com.google.protobuf.ByteString.copyFromUtf8(this.pathType_);
		}
		
		private void setPathType(String value)
		{
			// Rejecting null keeps getPathType from ever returning null.
			if (value == null) throw new NullPointerException();
			this.pathType_ = value;
		}
		
		private void clearPathType()
		{
			// Resets to the default instance's value so a cleared field reads like one never set.
			this.pathType_ = getDefaultInstance().getPathType();
		}
		
		private void setPathTypeBytes(com.google.protobuf.ByteString value)
		{
			// Throws IllegalArgumentException on invalid UTF-8 before assigning, leaving the field
			// unchanged.
			checkByteStringIsUtf8(value);
			this.pathType_ = value.toStringUtf8();
		}
		
		public final int getPathNumber()
		{
			return this.pathNumber_;
		}
		
		private void setPathNumber(int value)
		{
			this.pathNumber_ = value;
		}
		
		private void clearPathNumber()
		{
			// Zero is the value a freshly created message holds.
			this.pathNumber_ = 0;
		}
		
		public final String getMeterType()
		{
			return this.meterType_;
		}
		
		public final com.google.protobuf.ByteString getMeterTypeBytes()
		{
			return com.google.protobuf.ByteString.copyFromUtf8(this.meterType_);
		}
		
		private void setMeterType(String value)
		{
			if (value == null) throw new NullPointerException();
			this.meterType_ = value;
		}
		
		private void clearMeterType()
		{
			this.meterType_ = getDefaultInstance().getMeterType();
		}
		
		private void setMeterTypeBytes(com.google.protobuf.ByteString value)
		{
			checkByteStringIsUtf8(value);
			this.meterType_ = value.toStringUtf8();
		}
		
		/**
		 * Each parseFrom overload parses one whole message using DEFAULT_INSTANCE as the template
		 * and throws InvalidProtocolBufferException on malformed input.
		 */
		public static MeterIndexRequest parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		
		public static MeterIndexRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		
		public static MeterIndexRequest parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		
		public static MeterIndexRequest parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		
		public static MeterIndexRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		
		public static MeterIndexRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		
		public static MeterIndexRequest parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		
		public static MeterIndexRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		
		/**
		 * Reads a varint length prefix and then that many bytes, so consecutive messages can be
		 * read from one stream.
		 */
		public static MeterIndexRequest parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		
		public static MeterIndexRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		
		public static MeterIndexRequest parseFrom(com.google.protobuf.CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		
		public static MeterIndexRequest parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		
		public static MeterIndexRequest.Builder newBuilder()
		{
			return (MeterIndexRequest.Builder) DEFAULT_INSTANCE.createBuilder();
		}
		
		/**
		 * Starts the builder from a copy of prototype's fields instead of the defaults.
		 */
		public static MeterIndexRequest.Builder newBuilder(MeterIndexRequest prototype)
		{
			return (MeterIndexRequest.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}
		
	    public static MeterIndexRequest getDefaultInstance()
	    {
	      return DEFAULT_INSTANCE;
	    }
	    
	    public static Parser<MeterIndexRequest> parser()
	    {
	      return DEFAULT_INSTANCE.getParserForType();
	    }
	    
	    @Override
	    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
	    {
	      switch (method)
	      {
	      case NEW_MUTABLE_INSTANCE: 
	        return new MeterIndexRequest();
	      case NEW_BUILDER: 
	        return new MeterIndexRequest.Builder((byte)0);
	      case BUILD_MESSAGE_INFO: 
	        // The runtime locates the Java fields by these names, so renaming a field requires
	        // editing this array, in the order tied to the info string below.
	        Object[] objects = { "pathType_", "pathNumber_", "meterType_" };
	        return newMessageInfo(DEFAULT_INSTANCE, "\000\003\000\000\001\003\003\000\000\000\001\u0208\002\004\003\u0208", objects);
	      case GET_DEFAULT_INSTANCE: 
	        return DEFAULT_INSTANCE;
	      case GET_PARSER: 
	        Parser<MeterIndexRequest> parser;
	        // Double-checked locking: the unlocked read skips synchronisation once the parser
	        // exists, and the locked re-read stops two threads each creating one.
	        if ((parser = PARSER) == null)
	        {
	          synchronized (MeterIndexRequest.class)
	          {
	            if ((parser = PARSER) == null) {
	              PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<MeterIndexRequest>(DEFAULT_INSTANCE);
	            }
	          }
	        }
	        return parser;
	      case GET_MEMOIZED_IS_INITIALIZED: 
	        // No required fields, so the message always reports itself initialized; SET has
	        // nothing to store.
	        return Byte.valueOf((byte)1);
	      case SET_MEMOIZED_IS_INITIALIZED: 
	        return null;
	      }
	      // Reached for every operation token without a case above.
	      throw new UnsupportedOperationException();
	    }
	    
	    /**
	     * Runs once on first use of the class, registering the default instance so the runtime can
	     * find it from MeterIndexRequest.class.
	     */
	    static
	    {
	      MeterIndexRequest request;
	      DEFAULT_INSTANCE = request = new MeterIndexRequest();
	      GeneratedMessageLite.registerDefaultInstance(MeterIndexRequest.class, request);
	    }
	}
}
