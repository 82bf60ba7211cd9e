package serialisation;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DebugEventOuterClass {

    public static final class DebugEvent extends GeneratedMessageLite<DebugEvent, DebugEvent.DebugEventBuilder> implements DebugEventOrBuilder
    {
        public enum DebugAction implements Internal.EnumLite
        {
            cloneViewTest(0),
            textBubbleTest(1),
            disableEventTrace(2),
            copySelectedChannel(3),
            pasteSelectedChannel(4),
            enableEventTrace(5),
            layersTest(6),
            notificationTest(7),
            patchingTestClearInputs(8),
            patchingTestClearOutputs(9),
            patchingTestDefault(10),
            patchingTestMapAllAES(11),
            patchingTestCM1AES50Slot1In(12),
            patchingTestCM1AES50Slot2In(13),
            patchingTestCM1AES50Slot1Port1Out(14),
            patchingTestCM1AES50Slot1Port2Out(15),
            patchingTestCM1AES50Slot2Port1Out(16),
            patchingTestCM1AES50Slot2Port2Out(17),
            patchingTestCM1GenericSlot1In(18),
            patchingTestCM1GenericSlot2In(19),
            patchingTestCM1GenericSlot1Port1Out(20),
            patchingTestCM1GenericSlot1Port2Out(21),
            patchingTestCM1GenericSlot2Port1Out(22),
            patchingTestCM1GenericSlot2Port2Out(23),
            patchingTestMapAllHMAC1In(24),
            patchingTestMapAllHMAC1Out(25),
            patchingTestMapAllHMAC2In(26),
            patchingTestMapAllHMAC2Out(27),
            patchingTestMapAllSurface(28),
            patchingTestSetupGateTest(29),
            sampleDemoData(30),
            shapesTest(31),
            shutdown(32),
            storageDeviceAdded(33),
            switchRandomMeterData(34),
            tableViewAddRemoveTest(35),
            tableViewTest(36),
            timePaging(37),
            timePagingAutomated(38),
            timeSelectionInputs(39),
            timeSelectionInputsAutomated(40),
            timeSelectionOutputs(41),
            timeSelectionOutputsAutomated(42),
            timeWorkflowSwitching(43),
            timeWorkflowSwitchingAutomated(44),
            makeAutomationPatch(45),
            nukeUserdata(46),
            patchingHeadphones(47),
            emcTestOff(48),
            emcTestOn(49),
            initNamesAndGroups(50),
            thermalTestFaders(51),
            thermalTestLightsMax(52),
            thermalTestLightsNormal(53),
            thermalTestOff(54),
            allTapOffPreProcess(55),
            allTapOffPostEQ(56),
            allTapOffPostIns(57),
            allTapOffPostDyn(58),
            surfaceConfigBay1(59),
            surfaceConfigBay2(60),
            surfaceConfigBay3(61),
            surfaceConfigBay4(62),
            surfaceConfigBay5(63),
            surfaceConfigBay6(64),
            surfaceUpdateBay1(65),
            surfaceUpdateBay2(66),
            surfaceUpdateBay3(67),
            surfaceUpdateBay4(68),
            surfaceUpdateBay5(69),
            surfaceUpdateBay6(70),
            surfaceConfigHd96_16_revA(71),
            surfaceConfigHd96_24_revD(72),
            surfaceConfigHd96_Air_revA(73),
            surfaceConfigUnconfigure(74),
            surfaceConfigAbort(75),
            surfaceCalibrateFaders(76),
            surfaceUpdateAllBoardsForce(77),
            surfaceResetAllBoards(78),
            surfaceSelfTestMode(79),
            surfaceLcdTeam(80),
            patchingAES3In(81),
            patchingAES3Out(82),
            createAllScenePatches(83),
            surfaceUpdateAllBoards(84),
            UNRECOGNIZED(-1);

            private final int value;
            static private final Internal.EnumLiteMap<DebugAction> internalValueMap;
            
            @Override
            public final int getNumber()
            {
                if(this == UNRECOGNIZED)
                {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }

                return this.value;
            }
            
            static public DebugAction fromNumber(int v)
            {
                switch(v)
                {
                    case 0:
                        return cloneViewTest;
                    case 1:
                        return textBubbleTest;
                    case 2:
                        return disableEventTrace;
                    case 3:
                        return copySelectedChannel;
                    case 4:
                        return pasteSelectedChannel;
                    case 5:
                        return enableEventTrace;
                    case 6:
                        return layersTest;
                    case 7:
                        return notificationTest;
                    case 8:
                        return patchingTestClearInputs;
                    case 9:
                        return patchingTestClearOutputs;
                    case 10:
                        return patchingTestDefault;
                    case 11:
                        return patchingTestMapAllAES;
                    case 12:
                        return patchingTestCM1AES50Slot1In;
                    case 13:
                        return patchingTestCM1AES50Slot2In;
                    case 14:
                        return patchingTestCM1AES50Slot1Port1Out;
                    case 15:
                        return patchingTestCM1AES50Slot1Port2Out;
                    case 16:
                        return patchingTestCM1AES50Slot2Port1Out;
                    case 17:
                        return patchingTestCM1AES50Slot2Port2Out;
                    case 18:
                        return patchingTestCM1GenericSlot1In;
                    case 19:
                        return patchingTestCM1GenericSlot2In;
                    case 20:
                        return patchingTestCM1GenericSlot1Port1Out;
                    case 21:
                        return patchingTestCM1GenericSlot1Port2Out;
                    case 22:
                        return patchingTestCM1GenericSlot2Port1Out;
                    case 23:
                        return patchingTestCM1GenericSlot2Port2Out;
                    case 24:
                        return patchingTestMapAllHMAC1In;
                    case 25:
                        return patchingTestMapAllHMAC1Out;
                    case 26:
                        return patchingTestMapAllHMAC2In;
                    case 27:
                        return patchingTestMapAllHMAC2Out;
                    case 28:
                        return patchingTestMapAllSurface;
                    case 29:
                        return patchingTestSetupGateTest;
                    case 30:
                        return sampleDemoData;
                    case 31:
                        return shapesTest;
                    case 32:
                        return shutdown;
                    case 33:
                        return storageDeviceAdded;
                    case 34:
                        return switchRandomMeterData;
                    case 35:
                        return tableViewAddRemoveTest;
                    case 36:
                        return tableViewTest;
                    case 37:
                        return timePaging;
                    case 38:
                        return timePagingAutomated;
                    case 39:
                        return timeSelectionInputs;
                    case 40:
                        return timeSelectionInputsAutomated;
                    case 41:
                        return timeSelectionOutputs;
                    case 42:
                        return timeSelectionOutputsAutomated;
                    case 43:
                        return timeWorkflowSwitching;
                    case 44:
                        return timeWorkflowSwitchingAutomated;
                    case 45:
                        return makeAutomationPatch;
                    case 46:
                        return nukeUserdata;
                    case 47:
                        return patchingHeadphones;
                    case 48:
                        return emcTestOff;
                    case 49:
                        return emcTestOn;
                    case 50:
                        return initNamesAndGroups;
                    case 51:
                        return thermalTestFaders;
                    case 52:
                        return thermalTestLightsMax;
                    case 53:
                        return thermalTestLightsNormal;
                    case 54:
                        return thermalTestOff;
                    case 55:
                        return allTapOffPreProcess;
                    case 56:
                        return allTapOffPostEQ;
                    case 57:
                        return allTapOffPostIns;
                    case 58:
                        return allTapOffPostDyn;
                    case 59:
                        return surfaceConfigBay1;
                    case 60:
                        return surfaceConfigBay2;
                    case 61:
                        return surfaceConfigBay3;
                    case 62:
                        return surfaceConfigBay4;
                    case 63:
                        return surfaceConfigBay5;
                    case 64:
                        return surfaceConfigBay6;
                    case 65:
                        return surfaceUpdateBay1;
                    case 66:
                        return surfaceUpdateBay2;
                    case 67:
                        return surfaceUpdateBay3;
                    case 68:
                        return surfaceUpdateBay4;
                    case 69:
                        return surfaceUpdateBay5;
                    case 70:
                        return surfaceUpdateBay6;
                    case 71:
                        return surfaceConfigHd96_16_revA;
                    case 72:
                        return surfaceConfigHd96_24_revD;
                    case 73:
                        return surfaceConfigHd96_Air_revA;
                    case 74:
                        return surfaceConfigUnconfigure;
                    case 75:
                        return surfaceConfigAbort;
                    case 76:
                        return surfaceCalibrateFaders;
                    case 77:
                        return surfaceUpdateAllBoardsForce;
                    case 78:
                        return surfaceResetAllBoards;
                    case 79:
                        return surfaceSelfTestMode;
                    case 80:
                        return surfaceLcdTeam;
                    case 81:
                        return patchingAES3In;
                    case 82:
                        return patchingAES3Out;
                    case 83:
                        return createAllScenePatches;
                    case 84:
                        return surfaceUpdateAllBoards;
                }

                return null;
            }

            DebugAction(int v)
            {
                this.value = v;
            }

            static
            {
                internalValueMap = new Internal.EnumLiteMap<DebugAction>()
                    {
                        @Override
                        public DebugAction findValueByNumber(int v)
                        {
                            return DebugAction.fromNumber(v);
                        }
                    };
            }
        }

        public static final class DebugEventBuilder extends GeneratedMessageLite.Builder<DebugEvent, DebugEventBuilder> implements DebugEventOrBuilder
        {

            private DebugEventBuilder()
            {
                super(DebugEvent.DEFAULT_INSTANCE);
            }

            // Package-private entry point used by dynamicMethod for NEW_BUILDER.
            DebugEventBuilder(byte unused)
            {
                this();
            }
        }

        private int action_;

        private DebugEvent()
        {

        }

        public final int getActionValue()
        {
            return this.action_;
        }

        public final DebugAction getAction()
        {
            DebugAction result = DebugAction.fromNumber(this.action_);

            return result == null ? DebugAction.UNRECOGNIZED : result;
        }

        private void setActionValue(int value)
        {
            this.action_ = value;
        }

        private void setAction(DebugAction value)
        {
            this.action_ = value.getNumber();
        }

        private void clearAction()
        {
            this.action_ = 0;
        }

        public static DebugEvent parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }

        public static DebugEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

        public static DebugEvent parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }

        public static DebugEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

        public static DebugEvent parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data); }

        public static DebugEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException { return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry); }

        public static DebugEvent parseFrom(InputStream input) throws java.io.IOException { return parseFrom(DEFAULT_INSTANCE, input); }

        public static DebugEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

        public static DebugEvent parseDelimitedFrom(InputStream input) throws java.io.IOException { return parseDelimitedFrom(DEFAULT_INSTANCE, input); }

        public static DebugEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

        public static DebugEvent parseFrom(CodedInputStream input) throws java.io.IOException { return parseFrom(DEFAULT_INSTANCE, input); }

        public static DebugEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException { return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry); }

        public static DebugEvent.DebugEventBuilder newBuilder()
        {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static DebugEvent.DebugEventBuilder newBuilder(DebugEvent other)
        {
            return DEFAULT_INSTANCE.createBuilder(other);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
        {
            switch(method)
            {
                case NEW_MUTABLE_INSTANCE:
                    return new DebugEvent();
                case NEW_BUILDER:
                    return new DebugEvent.DebugEventBuilder((byte)0);

                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"action_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER:
                    Parser<DebugEvent> parser = PARSER;
                    if (parser == null) {
                        synchronized (DebugEvent.class) {
                            if ((parser = PARSER) == null) {
                                PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final int ACTION_FIELD_NUMBER = 1;

        private static final DebugEvent DEFAULT_INSTANCE;

        private static volatile Parser<DebugEvent> PARSER;

        public static DebugEvent getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DebugEvent> parser()
        {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DebugEvent defaultInstance;
            DEFAULT_INSTANCE = defaultInstance = new DebugEvent();

            GeneratedMessageLite.registerDefaultInstance(DebugEvent.class, defaultInstance);
        }
    }
}
