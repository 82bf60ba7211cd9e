/*
 * Lays out a compressor panel with a graph and a gain-reduction gauge on its right, plus a
 * scrolling column of input and output meters to the right of both. The constructor reaches the
 * main frame through a Grouper to get the mixer settings and the console that the graph and gauge
 * need. bindNode then points the gauge, the meters and the graph at a single compressor document.
 */
package lorviDex.dynamics2;

import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.Document2;
import lorviDex.gauge.BarGauge;
import lorviDex.graph.GraphView;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout2.BasePanel;
import lorviDex.layout2.BaseLayout;
import lorviDex.layout8.AspectBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.usersettings.MixerSettings;
import lorviDex.observe.Property;
import lorviDex.sections.SectionList;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

public final class CompressorEffect extends BasePanel<Document2>
{
    private final BodyWidget inputMeter = new BodyWidget ( context );
    private final BodyWidget outputMeter = new BodyWidget ( context );

    private final BarGauge barGauge;
    private final GraphView curveGraph;
    private final BaseLayout.ScrollableBase scroll;

    /**
     * Starts at 0 and is handed to the graph on every bindNode call.
     */
    private final Property<Integer> mode = DataAdapter.ofValue ( Integer.valueOf ( 0 ) );

    private final MixerSettings settings;

    
    public CompressorEffect ( Context context )
    {
        super ( context );

        // The Grouper is used only to reach mainFrame: its device becomes the settings passed to
        // the graph, and its console supplies the gauge's gain-reduction range and the graph's
        // console.
        Grouper grouper = new Grouper ( context );
        settings = grouper.mainFrame.device;
        ConsoleBase console = grouper.mainFrame.console;

        barGauge = new BarGauge ( context, console.config.gainReductionRange, true );
        curveGraph = new GraphView ( context, console, false );

        scroll = new BaseLayout.ScrollableBase ( context );
        scroll.addWidget ( inputMeter );
        scroll.addWidget ( outputMeter );

        addWidget ( barGauge );
        addWidget ( scroll );
        addWidget ( curveGraph );
    }

    @Override
    public final void layoutChildren ()
    {
        // Holds the graph-and-gauge pair at an aspect ratio of 2.0 before it is placed in the
        // centre of the outer dock.
        AspectBox box = new AspectBox ( 2.0F );
        {
            DockLayout dock = new DockLayout ( Metrics.DEFAULT );
            dock.centerChild = curveGraph;
            dock.setRightChild ( barGauge );

            box.addChild ( dock.build () );
        }
        DockLayout dock = new DockLayout ( Metrics.DEFAULT );
        dock.centerChild = box.build ();
        {
            LinearLayout column = new FlexLayout ( 0, Metrics.DEFAULT );
            column.crossAlign = 2;
            column.add ( scroll );
        
            dock.setRightChild ( column.build () );
        }        
        // The built tree takes this panel's own bounds, so the whole layout is rebuilt and resized
        // on each layoutChildren call.
        dock.build ().setBounds ( x, y, width, height );
    }


    @Override
    public final void bindNode ( ContainerNode object, Channel container, ConsoleBase aConsole )
    {
        // The cast requires the node to be a Document2; any other ContainerNode throws
        // ClassCastException.
        Document2 compressor = ( Document2 )object;
        barGauge.addListener ( compressor.meter );

        inputMeter.bind ( compressor.getInput () );
        outputMeter.bind ( compressor.getOutput () );

        // The graph gets the section list of the sidechain's filter chain, together with the mode
        // property and the settings captured in the constructor.
        SectionList sections = compressor.getSidechain ().getFilterChain ();
        curveGraph.update ( sections, mode, settings );
    }
}
