package serialisation;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AutomationEventOuterClass {

	public static final class AutomationEvent extends GeneratedMessageLite<AutomationEvent, AutomationEvent.Builder> implements
			AutomationEventOrBuilder {
		
		private AutomationEvent() {
			token_ = "";
		}

		public enum Action implements Internal.EnumLite {
			/**
			 * <code>recall = 0;</code>
			 */
			recall(0),
			/**
			 * <code>recallMaster = 1;</code>
			 */
			recallMaster(1),
			/**
			 * <code>recallDefault = 2;</code>
			 */
			recallDefault(2),
			/**
			 * <code>now = 3;</code>
			 */
			now(3),
			/**
			 * <code>previous = 4;</code>
			 */
			previous(4),
			/**
			 * <code>next = 5;</code>
			 */
			next(5),
			/**
			 * <code>newShow = 6;</code>
			 */
			newShow(6),
			/**
			 * <code>newPlaylist = 7;</code>
			 */
			newPlaylist(7),
			/**
			 * <code>selectPlaylist = 8;</code>
			 */
			selectPlaylist(8),
			/**
			 * <code>newDefaultScene = 9;</code>
			 */
			newDefaultScene(9),
			/**
			 * <code>storeChangesToCurrentScene = 10;</code>
			 */
			storeChangesToCurrentScene(10),
			/**
			 * <code>storeChangesToNewScene = 11;</code>
			 */
			storeChangesToNewScene(11),
			/**
			 * <code>storeChangesToMasterScene = 12;</code>
			 */
			storeChangesToMasterScene(12),
			/**
			 * <code>storeChangesToScene = 13;</code>
			 */
			storeChangesToScene(13),
			/**
			 * <code>storeShowConfiguration = 14;</code>
			 */
			storeShowConfiguration(14),
			/**
			 * <code>deleteResource = 15;</code>
			 */
			deleteResource(15),
			/**
			 * <code>addPlaylistItem = 16;</code>
			 */
			addPlaylistItem(16),
			/**
			 * <code>deletePlaylistItem = 17;</code>
			 */
			deletePlaylistItem(17),
			/**
			 * <code>clearPlaylist = 18;</code>
			 */
			clearPlaylist(18),
			/**
			 * <code>loadShow = 19;</code>
			 */
			loadShow(19),
			/**
			 * <code>cancelLoadShow = 20;</code>
			 */
			cancelLoadShow(20),
			/**
			 * <code>closeShow = 21;</code>
			 */
			closeShow(21),
			/**
			 * <code>setProperties = 22;</code>
			 */
			setProperties(22),
			/**
			 * <code>saveShow = 23;</code>
			 */
			saveShow(23),
			/**
			 * <code>addEvent = 24;</code>
			 */
			addEvent(24),
			/**
			 * <code>addEventToScene = 25;</code>
			 */
			addEventToScene(25),
			/**
			 * <code>fireEvent = 26;</code>
			 */
			fireEvent(26),
			/**
			 * <code>copyEvent = 27;</code>
			 */
			copyEvent(27),
			/**
			 * <code>archiveShow = 28;</code>
			 */
			archiveShow(28),
			/**
			 * <code>copyAndPasteChannelFilters = 29;</code>
			 */
			copyAndPasteChannelFilters(29),
			/**
			 * <code>timelineControl = 30;</code>
			 */
			timelineControl(30),
			/**
			 * <code>importShow = 31;</code>
			 */
			importShow(31),
			/**
			 * <code>exportShow = 32;</code>
			 */
			exportShow(32),
			/**
			 * <code>saveShoutPreset = 33;</code>
			 */
			saveShoutPreset(33),
			/**
			 * <code>recallShoutPreset = 34;</code>
			 */
			recallShoutPreset(34),
			/**
			 * <code>deleteShoutPreset = 35;</code>
			 */
			deleteShoutPreset(35),
			/**
			 * <code>updateShoutPresetName = 36;</code>
			 */
			updateShoutPresetName(36),
			/**
			 * <code>recallLayoutPreset = 37;</code>
			 */
			recallLayoutPreset(37),
			/**
			 * <code>recallAssignablesPreset = 38;</code>
			 */
			recallAssignablesPreset(38),
			/**
			 * <code>toggleMasterSceneStoreLock = 39;</code>
			 */
			toggleMasterSceneStoreLock(39),
			/**
			 * <code>addAllScenesToPlaylist = 40;</code>
			 */
			addAllScenesToPlaylist(40),
			UNRECOGNIZED(-1),
			;


			@Override
			public final int getNumber() {
				if (this == UNRECOGNIZED) {
					throw new IllegalArgumentException(
							"Can't get the number of an unknown enum value.");
				}
				return value;
			}

			public static Action forNumber(int value) {
				switch (value) {
				case 0:
					return recall;
				case 1:
					return recallMaster;
				case 2:
					return recallDefault;
				case 3:
					return now;
				case 4:
					return previous;
				case 5:
					return next;
				case 6:
					return newShow;
				case 7:
					return newPlaylist;
				case 8:
					return selectPlaylist;
				case 9:
					return newDefaultScene;
				case 10:
					return storeChangesToCurrentScene;
				case 11:
					return storeChangesToNewScene;
				case 12:
					return storeChangesToMasterScene;
				case 13:
					return storeChangesToScene;
				case 14:
					return storeShowConfiguration;
				case 15:
					return deleteResource;
				case 16:
					return addPlaylistItem;
				case 17:
					return deletePlaylistItem;
				case 18:
					return clearPlaylist;
				case 19:
					return loadShow;
				case 20:
					return cancelLoadShow;
				case 21:
					return closeShow;
				case 22:
					return setProperties;
				case 23:
					return saveShow;
				case 24:
					return addEvent;
				case 25:
					return addEventToScene;
				case 26:
					return fireEvent;
				case 27:
					return copyEvent;
				case 28:
					return archiveShow;
				case 29:
					return copyAndPasteChannelFilters;
				case 30:
					return timelineControl;
				case 31:
					return importShow;
				case 32:
					return exportShow;
				case 33:
					return saveShoutPreset;
				case 34:
					return recallShoutPreset;
				case 35:
					return deleteShoutPreset;
				case 36:
					return updateShoutPresetName;
				case 37:
					return recallLayoutPreset;
				case 38:
					return recallAssignablesPreset;
				case 39:
					return toggleMasterSceneStoreLock;
				case 40:
					return addAllScenesToPlaylist;
				default: return null;
				}
			}

			private static final Internal.EnumLiteMap<
					Action> internalValueMap =
							new Internal.EnumLiteMap<Action>() {
				@Override
				public Action findValueByNumber(int number) {
					return Action.forNumber(number);
				}
			};


			private final int value;

			private Action(int value) {
				this.value = value;
			}


		}

		public static final int ACTION_FIELD_NUMBER = 1;
		private int action_;

		public final int getActionValue() {
			return action_;
		}

		public final Action getAction() {
			Action result = Action.forNumber(action_);
			return result == null ? Action.UNRECOGNIZED : result;
		}

		@SuppressWarnings("unused")
		private void setActionValue(int value) {
			action_ = value;
		}

		@SuppressWarnings("unused")
		private void setAction(Action value) {
			action_ = value.getNumber();
		}

		@SuppressWarnings("unused")
		private void clearAction() {
			action_ = 0;
		}

		public static final int VALUE_FIELD_NUMBER = 2;
		private ConsoleValueOuterClass.ConsoleValue value_;

		public final boolean hasValue() {
			return value_ != null;
		}

		public final ConsoleValueOuterClass.ConsoleValue getValue() {
			return value_ == null ? ConsoleValueOuterClass.ConsoleValue.getDefaultInstance() : value_;
		}

		@SuppressWarnings("unused")
		private void setValue(ConsoleValueOuterClass.ConsoleValue value) {
			value.getClass();
			value_ = value;
		}

		@SuppressWarnings("unused")
		private void mergeValue(ConsoleValueOuterClass.ConsoleValue value) {
			value.getClass();
			if (value_ != null &&
					value_ != ConsoleValueOuterClass.ConsoleValue.getDefaultInstance()) {
				value_ =
						(ConsoleValueOuterClass.ConsoleValue) ConsoleValueOuterClass.ConsoleValue.newBuilder(value_).mergeFrom(value).buildPartial();
			} else {
				value_ = value;
			}
		}

		@SuppressWarnings("unused")
		private void clearValue() {  value_ = null;
		}

		public static final int TOKEN_FIELD_NUMBER = 3;
		private String token_;

		public final String getToken() {
			return token_;
		}

		public final com.google.protobuf.ByteString getTokenBytes() {
			return com.google.protobuf.ByteString.copyFromUtf8(token_);
		}

		@SuppressWarnings("unused")
		private void setToken(
				String value) {
			value.getClass();

			token_ = value;
		}

		@SuppressWarnings("unused")
		private void clearToken() {

			token_ = getDefaultInstance().getToken();
		}

		@SuppressWarnings("unused")
		private void setTokenBytes(
				com.google.protobuf.ByteString value) {
			checkByteStringIsUtf8(value);
			token_ = value.toStringUtf8();
		}

		public static AutomationEvent parseFrom(
				ByteBuffer data)
						throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AutomationEvent parseFrom(
				ByteBuffer data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AutomationEvent parseFrom(
				com.google.protobuf.ByteString data)
						throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AutomationEvent parseFrom(
				com.google.protobuf.ByteString data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AutomationEvent parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static AutomationEvent parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
						throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static AutomationEvent parseFrom(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static AutomationEvent parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static AutomationEvent parseDelimitedFrom(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static AutomationEvent parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static AutomationEvent parseFrom(
				com.google.protobuf.CodedInputStream input)
						throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static AutomationEvent parseFrom(
				com.google.protobuf.CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
						throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}
		public static Builder newBuilder(AutomationEvent prototype) {
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static final class Builder extends
		GeneratedMessageLite.Builder<
				AutomationEvent, Builder> implements
				AutomationEventOrBuilder {
			private Builder() {
				super(DEFAULT_INSTANCE);
			}

		}

		@Override
		public final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg0,
				Object arg1) {
			switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new AutomationEvent();
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case BUILD_MESSAGE_INFO: {
				Object[] objects = new Object[] {
						"action_",
						"value_",
						"token_",
				};
				String info =
						"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\t" +
								"\u0003Ȉ";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				Parser<AutomationEvent> parser = PARSER;
				if (parser == null) {
					synchronized (AutomationEvent.class) {
						parser = PARSER;
						if (parser == null) {
							PARSER =
									parser =
									new GeneratedMessageLite.DefaultInstanceBasedParser<
									AutomationEvent>(DEFAULT_INSTANCE);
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


		private static final AutomationEvent DEFAULT_INSTANCE;
		static {
			AutomationEvent defaultInstance = new AutomationEvent();
			DEFAULT_INSTANCE = defaultInstance;
			GeneratedMessageLite.registerDefaultInstance(
					AutomationEvent.class, defaultInstance);
		}

		public static AutomationEvent getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		private static volatile Parser<AutomationEvent> PARSER;

		public static Parser<AutomationEvent> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

}
