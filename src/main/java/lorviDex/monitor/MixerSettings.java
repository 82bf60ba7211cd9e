/*
 * Builds the console-wide settings as named child properties and then groups them into
 * settings-page sections. The constructor creates each value from routing.metering under its
 * console address, registers it with the connection's dispatcher and adds it under a fixed name,
 * wrapping some string values in EnumBinding or AflModeConverter so they appear as choices or
 * switches. getFilters looks those children up again by the same names, so the constructor must
 * have run and the names in both places must agree. It also pulls one extra property, the
 * alternative input switch, from elsewhere in the console tree.
 */
package lorviDex.monitor;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.items.ListItem;
import lorviDex.bindings.ChoiceBinding;
import lorviDex.binding3.AbstractBinding;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.group.Columns;
import lorviDex.consoles.RoutingTalkback;
import lorviDex.mapping.EnumBinding;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps console root settings to {@link Property} instances of the underlying model.
 */
public final class MixerSettings extends ContainerNode implements Columns
{
	/**
	 * Kept only so getFilters can reach context.outbox for the alternative input setting.
	 */
	private final ConsoleBase<?> context;

	public MixerSettings (final RoutingTalkback routing)
	{
		context = routing;
       
        // Every property created in this constructor is registered with this one dispatcher,
        // either directly or through stringProperty.
        final Dispatcher dispatcher = routing.getConnection();
       
        /// SOLO EXCL
       
        final Property<Boolean> exclSolo = routing.metering.createBoolean ("$ctl.cfg.soloexcl", false);
        // The listener forwards every change, whatever its origin, so the helper sees the
        // exclusive-solo state as soon as it is toggled.
        exclSolo.addListener ((value, origin) -> routing.settingsHelper.setAttached (value.booleanValue()));
        
        dispatcher.register (exclSolo);
        // Stored under "exclSolo", the name getFilters uses to put it in the Solo System section.
        addNamedProperty ("exclSolo", exclSolo);
        
        /// CLOCK
       
        final Property clockRate = routing.metering.createFloatWith ("$globals.clkrate", 48000f, new AssistOption ("Clock", new ChoiceItem[] { new ChoiceItem("48kHz", 0, 48000), new ChoiceItem("44.1kHz", 1, 44100) }));
       
        // Registration is on the raw float property; the ChoiceBinding below only wraps it for
        // display.
        dispatcher.register (clockRate);
       
        // The third value of each choice item is the rate itself, so 48000 and 44100 map to the
        // two items, and the default of 48000 matches the first item.
        final NodeInfo clock = addNamedProperty ("clock", new ChoiceBinding(clockRate));
        clock.label = "Audio clock";
        // Hidden from the generic node view; it still appears on the settings page through
        // getFilters.
        clock.setVisible (false);
       
        /// CLOCK SOURCE
       
        final Property clockCable = stringProperty ("$globals.clksrc", "INT", routing, dispatcher);
       
        // The string list and the choice items run in the same order, so "AES" is the fifth string
        // and its item "AES/EBU" carries 4.
        final EnumBinding clockConv = new EnumBinding (clockCable, new String[] { "INT", "A", "B", "C", "AES", "CRD", "MOD"}, () -> new AssistOption ("Clock source", new ChoiceItem[] {
                new ChoiceItem ("Internal", 0, 0),
                new ChoiceItem ("AES50 A", 1, 1),
                new ChoiceItem ("AES50 B", 2, 2),
                new ChoiceItem ("AES50 C", 3, 3),
                new ChoiceItem ("AES/EBU", 4, 4),
                new ChoiceItem ("Exp card", 5, 5),
                new ChoiceItem ("Dante", 6, 6) }));        
       
        // Unlike clock, the key names the EnumBinding wrapper, not the raw string property it
        // converts.
        final NodeInfo clockSrc = addNamedProperty ("clockSrc", clockConv);
        clockSrc.label = "Clock source";
        clockSrc.setVisible (false);
       
        /// MAIN LINK
        
        final Property mainLink = stringProperty ("cfg.mainlink", "OFF", routing, dispatcher);
        // The four link strings line up by position with the four choice items, so "2-3" pairs
        // with "1 > 2-3" at 2.
        final EnumBinding link = new EnumBinding (mainLink, new String[] { "OFF", "2", "2-3", "2-4"}, () -> new AssistOption ("Main Bus Link", new ChoiceItem[] {
                new ChoiceItem ("Off", 0, 0),
                new ChoiceItem ("1 > 2", 1, 1),
                new ChoiceItem ("1 > 2-3", 2, 2),
                new ChoiceItem ("1 > 2-4", 3, 3) }));
        
        // Left visible, unlike the clock settings above.
        addNamedProperty ("mainLink", link).label = "Main Link";
               
        /// DCA MG
        
        final Property dcaMg = routing.metering.createBoolean ("cfg.dcamgrp", true);
        
        // The key given here is what getFilters looks up with getChild, so renaming it here requires
        // the same change there.
        addNamedProperty ("dcaMg", dcaMg).label = "DCA Mute";
        
        // Registered after it is added to the tree; the order does not matter here because both
        // steps just receive the same property.
        dispatcher.register (dcaMg);
        
        /// MUTE OVERRIDE
        
        final Property mgOver = routing.metering.createBoolean ("$ctl.cfg.muteovr", true);
        
        addNamedProperty ("mgOver", mgOver).label = "MuteGrp / SIP Override";
        
        dispatcher.register (mgOver);
        
        /// MAIN STARTMUTE
        
        final Property mainMute = routing.metering.createBoolean ("$globals.startmute", false);
        
        addNamedProperty ("mainMute", mainMute).label = "Startup Main Mute";
        
        dispatcher.register (mainMute);
        
        /// SOLO MODE
        
        final Property soloMode = stringProperty ("cfg.solo.mode", "LIVE", routing, dispatcher);
        
        // Default "LIVE" is the first string, which lines up with the "Live" item at 0.
        final EnumBinding soloModeConv = new EnumBinding (soloMode, new String[] { "LIVE", "STUDIO", "SIP"}, () -> new AssistOption ("Solo mode", new ChoiceItem[] {
                new ChoiceItem ("Live", 0, 0),
                new ChoiceItem ("Studio", 1, 1),
                new ChoiceItem ("SIP", 2, 2) }));
        
        addNamedProperty ("soloMode", soloModeConv).label = "Solo Mode";
        
        /// USB IN/OUT
        
        final Property usbCfg = stringProperty ("$globals.usbacfg", "48/48", routing, dispatcher);
        
        // The default "48/48" is the last of the five strings, matching the "48/48 Ch" item at 4.
        final EnumBinding usbCfgConv = new EnumBinding (usbCfg, new String[] { "2/2", "8/8", "16/16", "32/32", "48/48"}, () -> new AssistOption ("USB In/Out", new ChoiceItem[] {
                new ChoiceItem ("2/2 Ch", 0, 0),
                new ChoiceItem ("8/8 Ch", 1, 1),
                new ChoiceItem ("16/16 Ch", 2, 2),
                new ChoiceItem ("32/32 Ch", 3, 3),
                new ChoiceItem ("48/48 Ch", 4, 4) }));
        
        addNamedProperty ("usbIo", usbCfgConv).label = "USB I/O";
       
        /// SOLO
       
        addNamedProperty ("chAfl", new AflModeConverter (stringProperty ("cfg.solo.chtap", "", routing, dispatcher))).label = "CH AFL";
        // Each solo tap is a string property with an empty default that AflModeConverter shows as
        // an on/off switch; the four keys chAfl, busAfl, mainAfl and mtxAfl are what getFilters
        // reads in the Solo System section.
        addNamedProperty ("busAfl", new AflModeConverter (stringProperty ("cfg.solo.bustap", "", routing, dispatcher))).label = "Bus AFL";           
        addNamedProperty ("mainAfl", new AflModeConverter (stringProperty ("cfg.solo.maintap", "", routing, dispatcher))).label = "Main AFL";
        addNamedProperty ("mtxAfl", new AflModeConverter (stringProperty ("cfg.solo.mtxtap", "", routing, dispatcher))).label = "Matrix AFL";
        
        /// HA REMOTE
       
        for (final String aes : new String[] { "a", "b", "c"})
        {
            // One child container per AES50 port, keyed "a", "b" or "c"; getFilters finds the ports
            // by these same keys.
            final ContainerNode subGroup = new ContainerNode();
            // The sub-container's own NodeInfo carries the port key, so port "b" is labelled
            // "AES50 B".
            final NodeInfo subInfo = subGroup.getProperty ();
            subInfo.key = aes;
            subInfo.label = "AES50 " + aes.toUpperCase ();
           
            // The port letter is appended to the address, so port "c" reads "$globals.harmt.c".
            final Property harmt = routing.metering.createBoolean ("$globals.harmt." + aes, false);
            final NodeInfo haInfo = subGroup.addNamedProperty ("aesHa", harmt);
            haInfo.label = "HA Remote";
            // Hidden here but still listed under "HA Remote" by getFilters.
            haInfo.setVisible (false);
            dispatcher.register (harmt);
           
            final Property custSync = routing.metering.createBoolean ("$globals.custsync." + aes, false);
            final NodeInfo custSyncInfo = subGroup.addNamedProperty ("aesCs", custSync);
            custSyncInfo.label = "Cust Sync";
            custSyncInfo.setVisible (false);
            dispatcher.register (custSync);
           
            addChild (subGroup, false);
        }
    }

    /**
     * Presents a string tap setting as a boolean, with true standing for "AFL".
     */
    static final class AflModeConverter extends AbstractBinding
    {
        public AflModeConverter (final Property cableIn)
        {
            super(cableIn);
        }
        
        /**
         * Only the exact string "AFL" gives true; the default "" and "PFL" both give false.
         */
        @Override
        public final Object fromSource (final Object input) { return ((String) input).equals ("AFL"); }
        
        /**
         * Writing back always yields "AFL" or "PFL", so a tap that started as "" becomes "PFL"
         * after false is set.
         */
        @Override
        public final Object toSource (final Object input) { return ((Boolean) input).booleanValue () ? "AFL" : "PFL"; }
    }
    
    /**
     * Bundles the create-then-register steps shared by every string setting; the empty ListItem
     * array gives the property no preset list entries.
     */
    private static Property stringProperty (final String name, final String value, final RoutingTalkback routing, final Dispatcher dispatcher)
    {
    	final Property property = routing.metering.createString (name, value, new ListItem[0]);
    	dispatcher.register (property);
    	return property;
    }
    
    /**
     * Sections are added in display order: General, Signal Routing, Mute System, Solo System and
     * HA Remote. Each entry wraps a child found by the name the constructor gave it, with the
     * setGroup text as its description.
     */
    @Override
    public final List<ItemList<BaseSetting<?>>> getFilters ()
    {
    	final List<ItemList<BaseSetting<?>>> groups = new ArrayList<ItemList<BaseSetting<?>>> ();
       
        final ItemList<BaseSetting<?>> general = new ItemList<BaseSetting<?>>("General");
        groups.add (general);
        
        general.add (new BaseSetting<>(getChild ("clock")).setGroup ("Samplerate for the audio engine"));
        general.add (new BaseSetting<>(getChild ("clockSrc")).setGroup ("Audio clock synchronization source"));
        general.add (new BaseSetting<>(getChild ("mainLink")).setGroup ("Links the main busses together"));
        
        final ItemList<BaseSetting<?>> routing = new ItemList<BaseSetting<?>>("Signal Routing");
        groups.add (routing);
        
        // Unlike the other entries, this one comes from the routing node of the console tree, not
        // from this container.
        Property altInput = context.outbox.getChildByPath ("routing", "gAlt").getDefaultAdapter ();
        // Added only when that node has a default adapter; otherwise the Signal Routing section
        // holds just the USB entry.
        if (altInput != null) routing.add (new BaseSetting<>("Alt. Input Select", altInput).setGroup ("Use the alternative input for all channels"));
        
        routing.add (new BaseSetting<>(getChild ("usbIo")).setGroup ("Number of inputs/outputs for the usb interface"));
        
        final ItemList<BaseSetting<?>> muteSystem = new ItemList<BaseSetting<?>>("Mute System");
        groups.add (muteSystem);
        
        muteSystem.add (new BaseSetting<>(getChild ("dcaMg")).setGroup ("Enables hard mute for DCA groups"));
        muteSystem.add (new BaseSetting<>(getChild ("mgOver")).setGroup ("Channels muted by a mutegroup can temporarily be unmuted"));
        muteSystem.add (new BaseSetting<>(getChild ("mainMute")).setGroup ("Mutes the main busses on console poweron"));
        
        final ItemList<BaseSetting<?>> soloSystem = new ItemList<BaseSetting<?>>("Solo System");
        groups.add (soloSystem);
        
        soloSystem.add (new BaseSetting<>(getChild ("exclSolo")).setGroup ("Exclusive solo"));
        soloSystem.add (new BaseSetting<>(getChild ("soloMode")).setGroup ("Configures how the solo system should behave"));
        soloSystem.add (new BaseSetting<>(getChild ("chAfl")).setGroup ("User post fader signal for channel solo"));
        soloSystem.add (new BaseSetting<>(getChild ("busAfl")).setGroup ("User post fader signal for bus solo"));
        soloSystem.add (new BaseSetting<>(getChild ("mainAfl")).setGroup ("User post fader signal for main solo"));
        soloSystem.add (new BaseSetting<>(getChild ("mtxAfl")).setGroup ("User post fader signal for matrix solo"));
        
        final ItemList<BaseSetting<?>> haRemote = new ItemList<BaseSetting<?>>("HA Remote");
        groups.add (haRemote);
        
        for (final String conns : new String[] { "a", "b", "c"})
        {
            // These letters must match the keys set on the AES50 sub-containers in the
            // constructor.
            final Node2 aes = getChild (conns);
            final String connId = aes.getKey2 ();
            
            final Node2 aesHa = aes.getChild ("aesHa");
            // The label joins the port node's getKey2 and the child's getKey2 with a space.
            haRemote.add (new BaseSetting<>(connId + " " + aesHa.getKey2 (), aesHa.getDefaultAdapter ()).setGroup ("Allow HA control via AES50"));
            
            final Node2 custSync = aes.getChild ("aesCs");
            haRemote.add (new BaseSetting<>(connId + " " + custSync.getKey2 (), custSync.getDefaultAdapter ()).setGroup ("Send source cust. to remote"));
        }
        
        return groups;
    }
}
