/*
 * Builds the talkback configuration as two channels, A and B, held in a "ch" group block. Each
 * TalkSend creates its own on switch, auto dim levels, switch mode and one destination flag per
 * bus, matrix and main from routing.metering under its address prefix, registering each with the
 * dispatcher. getRows hands the two channels out, and each channel's getTags lists bus presenters
 * in the same order as its destination flags, which is how the unnamed flags are matched to buses.
 */
package lorviDex.monitor;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.items.ListItem;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.change.ChangeListener;
import lorviDex.param.FloatRange;
import lorviDex.group.Rows;
import lorviDex.consoles.RoutingTalkback;
import lorviDex.mapping.EnumBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.node.Node2;

import java.util.ArrayList;
import java.util.List;

/**
 * Talkback config.
 */
public final class TalkConfig extends ContainerNode implements Rows
{
    /**
     * One talkback channel: on switch, auto dim levels, switch mode and a destination flag per
     * bus, matrix and main.
     */
    public static final class TalkSend extends ContainerNode implements ChangeListener, Row
    {
        /**
         * Used by the destination loops and getTags to read bus counts and build presenters from
         * the console model.
         */
        private final ConsoleBase<?> context;

        public TalkSend (final RoutingTalkback routing, final String projectKey)
        {
            context = routing;
           
            final Dispatcher dispatcher = routing.getConnection();
           
            // With prefix "cfg.talk.A" the address becomes "cfg.talk.A.$on".
            final Property onProperty = routing.metering.createBoolean (projectKey + ".$on", false);            
            // Kept out of the visible node view.
            addTypedProperty (SettingKeys.TalkbackKeys.TalkSettingKeys.talkKey, onProperty).setVisible (false);
            dispatcher.register (onProperty);
            
            final ContainerNode group = new ContainerNode();
            group.getProperty ().key = "dim";
            group.getProperty().label = "Auto Dim";            
           
            // Both dim levels default to 0; their range object is built separately for each
            // property.
            final Property busDim = routing.metering.createFloatWith (projectKey + ".busdim", 0f, new FloatRange(40, 0, 1, " dB", 0, "Bus Dim", 0));
            group.addNamedProperty ("busDim", busDim).label = "Bus Dim";
            dispatcher.register (busDim);
           
            final Property monDim = routing.metering.createFloatWith (projectKey + ".mondim", 0f, new FloatRange(40, 0, 1, " dB", 0, "Mon Dim", 0));
            group.addNamedProperty ("monDim", monDim).label = "Mon Dim";
            dispatcher.register (monDim);
           
            final ContainerNode switchGroup = new ContainerNode();
            switchGroup.getProperty ().key = "sw";
            switchGroup.getProperty().label = "Mode";
           
            // Default "AUTO" is the first mode string, matching the Auto item at 0 in
            // getConverter.
            final Property sw = routing.metering.createString (projectKey + ".mode", "AUTO", new ListItem[0]);           
            // The channel itself is passed as the third argument where the mixer settings pass a
            // choice supplier; its getConverter lists Auto, Push and Latch in the same order as
            // these strings.
            switchGroup.addNamedProperty ("mode", new EnumBinding (sw, new String[] { "AUTO", "PUSH", "LATCH"}, this)).label = "Mode";
            dispatcher.register (sw);
            
            final Property indiv = routing.metering.createBoolean (projectKey + ".indiv", false);                       
            switchGroup.addNamedProperty ("sLvl", indiv).label = "Use Send Levels";
            
            dispatcher.register (indiv);                       
           
            addChild (group, false);
            addChild (switchGroup, false);
           
            /// DESTINATION
           
            final ContainerNode destGroup = new GroupBlock();
            // A GroupBlock rather than a plain container, and unlabelled, unlike the dim and mode
            // groups.
            destGroup.getProperty().key = "dest";          
           
            // Destination addresses are 1-based: with two buses the keys are projectKey +
            // ".B1" and ".B2". The loop counts come from the console model, so consoles with more
            // buses get more flags.
            for (int i = 0; i < context.model.mixBus.count; i++) {
                final Property property = routing.metering.createBoolean (projectKey + ".B" + (1 + i), false);
                dispatcher.register (property);
                // Destinations use empty keys and are told apart only by the order in which they
                // are added. That order must stay buses, then matrices, then mains, which is
                // the order getTags returns.
                destGroup.addNamedProperty ("", property);
            }
            
            for (int i = 0; i < context.model.matrixBus.count; i++) {               
                // Matrix flags use ".MX" plus the 1-based index, so the first is projectKey +
                // ".MX1".
                final Property property = routing.metering.createBoolean (projectKey + ".MX" + (1 + i), false);
                dispatcher.register (property);
                destGroup.addNamedProperty ("", property);
            }
            
            for (int i = 0; i < context.model.mainBus.count; i++) {
                // Main flags follow with ".M", so the first is projectKey + ".M1".
                final Property property = routing.metering.createBoolean (projectKey + ".M" + (1 + i), false);
                dispatcher.register (property);
                destGroup.addNamedProperty ("", property);
            }
            
            addChild (destGroup, false);
        }

        @Override
        public final List<Node2> getTags()
        {
            final List<Node2> list = new ArrayList<> ();
            // Presenters are added in buses, matrices, mains order, the same order as the flags in
            // the destination group.
            list.addAll (context.createPresenter (context.model.mixBus));
            list.addAll (context.createPresenter (context.model.matrixBus));
            list.addAll (context.createPresenter (context.model.mainBus));
            return list;
        }

        @Override
        public final PeakValue getShade ()
        {
            // A talkback row has no level to show, so no peak value is supplied.
            return null;
        }

        @Override
        public final Choices getConverter ()
        {
            // A new choice set is built on each call; indexes 0 to 2 match the mode strings AUTO,
            // PUSH and LATCH.
            return new AssistOption ("Switch Mode", new ChoiceItem[] { new ChoiceItem ("Auto", 0, 0), new ChoiceItem ("Push", 1, 1), new ChoiceItem ("Latch", 2, 2) });
        }
    }

	/**
	 * Both channels are kept as fields so getRows can return them without searching the tree.
	 */
	private final TalkSend talkA;
	private final TalkSend talkB;
    
    public TalkConfig (final RoutingTalkback routing)
    {
        final ContainerNode rowGroup = new GroupBlock();
        rowGroup.getProperty().key = "ch";
       
        // Each channel's prefix is the base of all its addresses, for example "cfg.talk.A.busdim".
        talkA = new TalkSend (routing, "cfg.talk.A");
        talkA.getProperty().label = "A";
        rowGroup.addChild (talkA, false);
        
        talkB = new TalkSend (routing, "cfg.talk.B");
        talkB.getProperty().label = "B";
        rowGroup.addChild (talkB, false);
       
        addChild (rowGroup, false);
    }
    
    /**
     * A new array is returned on each call, always A before B.
     */
    @Override
    public final Row[] getRows() { return new Row[] { talkA, talkB }; }
}
