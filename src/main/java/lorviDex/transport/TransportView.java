/*
 * Builds the transport panel for one PlyEntry: a time and title bar, seek slider, meters, source
 * selector, track list, waveform and transport buttons. The constructor creates and adds every
 * child. bindTransport connects the children to the state and hides any part the state does not
 * provide. layout then reads those visibilities to build a dock, so bindTransport must run before
 * layout for the layout to reflect the state. The track list uses this class as its item binder,
 * and track clicks come back through onItem to select a track.
 */
package lorviDex.transport;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.bindings.FormatBinding;
import lorviDex.bindings.MappedValue;
import lorviDex.bindings.SignedStringParam;
import lorviDex.channel5.Channel;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.gauge.DualNeedlePanel;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.layout8.StackLayout;
import lorviDex.mixer29.ChannelDetail;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.prefs.SettingsView;
import lorviDex.player.PlyEntry;
import lorviDex.playback.TrackInfo;
import lorviDex.playback.TransportStatus;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.Metrics;
import lorviDex.labels.LabelWidget;
import lorviDex.widget3.BindableButton;
import lorviDex.lists.ItemBinder;
import lorviDex.lists.SelectableList;
import lorviDex.lists.StringList;
import lorviDex.track.TrackCell;

/**
 * Transport view with time display, seek slider, meters, source and track lists, waveform and transport buttons.
 */
public final class TransportView extends BaseWidget implements IndexedListener<Object>, ItemBinder
{
    private final TextLabel valueLabel = new TextLabel(game, "", Alignment.LEFT, 1);
    private final TextLabel timeLabel = new TextLabel(game, "Time:", Alignment.LEFT, 1);
    private final TextLabel durationLabel = new TextLabel(game, "", Alignment.RIGHT, 1);
    private final SeekSlider seekSlider = new SeekSlider(game);
    private final LabelWidget meterA = new LabelWidget(game);

    private final TransportButton rewindButton = new TransportButton(game);
    private final TransportButton playButton = new TransportButton(game);
    private final TransportButton recordButton = new TransportButton(game);
    private final TransportButton ffwButton = new TransportButton(game);
    private final TransportButton nextButton = new TransportButton(game);
    private final StringList selector;
    private final LabelWidget selectorTint, trackTint;

    private final SelectableList<TrackInfo, TrackCell> trackList;
    private final DualNeedlePanel inMeter, outMeter;
    private final ChannelDetail waveform;

    /**
     * Set by bindTransport and used by onItem; it is null before binding.
     */
    private PlyEntry state;
    private final ConsoleBase<?> context;
    /**
     * File name property that createItem gives to each new track cell. It is set in bindTransport
     * before the track list gets its data.
     */
    private Property<String> nameSource;

    /**
     * Create a view.
     *
     * @param c Context.
     */
    public TransportView(Context c)
    {
        super(c);

        // The Grouper supplies the console and app settings that the meters and waveform are built
        // with.
        Grouper f = new Grouper(c);
        context = f.mainFrame.console;
        SettingsView prefs = f.mainFrame.globalSettings.appSettings;
        
        nextButton.log("red");
        selector = new StringList(game);
        selectorTint = new LabelWidget(game);
        trackTint = new LabelWidget(game);
        inMeter = new DualNeedlePanel(c, context, "In");
        outMeter = new DualNeedlePanel(c, context, "Out");
        waveform = new ChannelDetail(c, context, prefs);
        trackList = new SelectableList<>(c);
        trackList.binder = this;

        addChild(trackTint);
        addChild(selectorTint);
        addChild(meterA);
        addChild(inMeter); addChild(outMeter);
        addChild(trackList);
        addChild(seekSlider);
        addChild(valueLabel);
        addChild(durationLabel);
        addChild(playButton); addChild(rewindButton); addChild(recordButton); addChild(ffwButton);
        addChild(nextButton);
        addChild(waveform);
        addChild(timeLabel);
        addChild(selector);
    }
    
    /**
     * Bind to a transport state; meters, lists and labels are shown as far as the state provides them.
     *
     * @param state State.
     */
    public final void bindTransport(PlyEntry state)
    {
        this.state = state;
        // The meters start hidden and are shown only for the peaks the state provides.
        inMeter.setVisible(false);
        outMeter.setVisible(false);
        nameSource = state.getFileName();
        durationLabel.bindText(state.getTitle());

        ObservableList<?> selection;
        if((selection = state.getSources()) != null)
        {
            // The source list is bound to the state's source index, with values passed through
            // unchanged.
            selector.setDataList((ObservableList<String>) selection);
            selector.setBinding(new MappedValue<>(state.getSourceIndex(), selection, (o)->o));
        }
        else
        {
            selectorTint.setVisible(false);
            selector.setVisible(false);
        }
        // The slider hides itself when the state lacks a position or a length.
        seekSlider.bindTransport(state);
        PeakValue[] peaks = state.getMeters();
        if(peaks != null)
        {
            // Peaks 0 and 1 drive the in meter, and peaks 2 and 3 drive the out meter; for
            // example, three peaks show only the in meter.
            if(peaks.length >= 2)
            {
                inMeter.setVisible(true);
                inMeter.setNeedleValue(0, peaks[0]);
                inMeter.setNeedleValue(1, peaks[1]);
            }
            if(peaks.length >= 4)
            {
                outMeter.setVisible(true);
                outMeter.setNeedleValue(0, peaks[2]);
                outMeter.setNeedleValue(1, peaks[3]);
            }

        }
        rewindButton.setStatusBinding(state.getRewindStatus());
        playButton.setStatusBinding(state.getPlayStatus());

        Property<TransportStatus> p;
        // Forward and record use the main status and fall back only when it is null. If both are
        // null, the button hides itself.
        if((p = state.getForwardStatus()) == null)
            p = state.getForwardFallback();
        ffwButton.setStatusBinding(p);

        if((p = state.getRecordStatus()) == null)
            p = state.getRecordFallback();
        recordButton.setStatusBinding(p);
        nextButton.setStatusBinding(state.getNextStatus());

        ObservableList<?> list;
        if((list = state.getTracks()) != null)
            trackList.setDataList((ObservableList<TrackInfo>) list);
        else
            trackList.setVisible(false);
        Property<?> selectedIndex;
        if((selectedIndex = state.getTrackIndex()) != null)
            trackList.setSelectionHandler((Property<Integer>) selectedIndex);

        // The waveform is shown only when the state gives a channel for this console.
        waveform.setVisible(false);
        Channel channel;
        if((channel = state.getChannel(context)) != null)
        {
            waveform.update(channel);
            waveform.setVisible(true);
        }

        Property<Integer> posSrc = state.getPosition();
        Property<Integer> durSrc = state.getRemaining();
        // The time text is the position followed by the remaining time, joined by " / ". Without
        // both values, the caption and the value are hidden.
        if(posSrc != null && durSrc != null)
        {
            FormatBinding v = new FormatBinding("%s / %s", new SignedStringParam(posSrc), new SignedStringParam(durSrc));
            valueLabel.bindText(v);
        }
        else
        {
            timeLabel.setVisible(false);
            valueLabel.setVisible(false);
        }
    }

    @Override
    public final void layout()
    {
        float border = Metrics.gap, gap = border;
        DockLayout dock = new DockLayout(border);
        dock.stackMode = 1;

        // Info bar
        DockLayout infoRow = new DockLayout(border);
        FlexLayout time = new FlexLayout(0, gap);
        time.crossSizeMode = 1;
        // build runs whether or not a child was added, so the time column exists even when empty.
        // The "Time:" caption appears only when the value label is visible.
        if(valueLabel.isVisible()) time.addChild(timeLabel); time.build();
        infoRow.setLeftChild(time);
        FlexLayout valueTimeFree = new FlexLayout(0, gap);
        valueTimeFree.crossSizeMode = 1;
        if(valueLabel.isVisible()) valueTimeFree.addChild(valueLabel); valueTimeFree.build();
        infoRow.center = valueTimeFree;
        
        // The title goes on the right and the seek slider across the bottom of the info bar, each
        // only when visible.
        if(durationLabel.isVisible()) infoRow.setRightChild(durationLabel);
        if(seekSlider.isVisible()) infoRow.setBottomChild(seekSlider);
        infoRow.measureHeight();
        dock.setTopChild(infoRow);
        
        // Transport buttons
        LinearLayout outerRow = new RowLayout(0, border);
        // Only visible buttons get a slot, so hidden ones leave no gap.
        if(playButton.isVisible()) outerRow.addChild(playButton);
        if(rewindButton.isVisible()) outerRow.addChild(rewindButton);
        if(recordButton.isVisible()) outerRow.addChild(recordButton);
        if(ffwButton.isVisible()) outerRow.addChild(ffwButton);
        if(nextButton.isVisible()) outerRow.addChild(nextButton);
        outerRow.build();
        // The meter label and the button row go into one panel, which is padded by border only
        // vertically and then aligned.
        AbstractLayout rightRow = new AlignBox(new PaddedItem(new LinearPanel(null, meterA, outerRow).getLayout()).setHorizontalPadding(0).setVerticalPadding(border).build()).getLayout();
        
        // Playlist selection
        boolean centerFree = !selector.isVisible() && !trackList.isVisible();
        if(!centerFree)
            dock.setBottomChild(rightRow);

        // Waveform
        if (waveform.isVisible())
        {
            LinearLayout waveform;
            waveform = new RowLayout(0, border);
            waveform.crossSizeMode = 1;
            waveform.addChild(this.waveform);
            waveform.build();
            dock.setRightChild(waveform);
        }
        
        // Center object: Meters on left and right side, selector(s) in center
        DockLayout mainRow = new DockLayout(border * 2);
        mainRow.setLeftChild(inMeter);

        // The selector and the track list share the center, each added with the same weight of
        // 1.0.
        StackLayout selectableCenterDock = new StackLayout(1);
        if(selector.isVisible())
            selectableCenterDock.addChild(new SplitLayout(new PaddedItem(selector).build(), selectorTint).getLayout(), 1.0F);
        if(trackList.isVisible())
            selectableCenterDock.addChild(new SplitLayout(new PaddedItem(trackList).build(), trackTint).getLayout(), 1.0F);

        if (centerFree)
            mainRow.center = rightRow;
        else
            mainRow.center = selectableCenterDock.build();

        mainRow.setRightChild(outMeter);
        mainRow.getLayout();
        dock.center = mainRow;

        dock.getLayout();
        // Bounds are applied last, after every part has been measured.
        dock.setBounds(x, y, width, height);
    }

    @Override
    public final void onItem(int index, Object value)
    {
        // The clicked row index is passed to the state as the track to select.
        state.selectTrack(index);
    }

    private static void configureItem(TrackCell widget, TrackInfo info)
    {
        widget.setTitle(info.getName());
    }

    @Override
    public final void bindItem(Object bi, Object value, int index)
    {
        configureItem((TrackCell)bi, (TrackInfo)value);
    }

    @Override
    public final Object createItem(Context context, Object value, int index)
    {
        TrackCell track = new TrackCell(context, (TrackInfo) value);
        // Each cell listens to the file name property and shows its current value at once; without
        // the property, the name row is hidden.
        Property<String> source = nameSource;
        track.nameSource = source;
        if(source == null)
            track.nameRow.setVisible(false);
        else
        {
            source.addListener(track.nameListener);
            track.nameListener.update(source.getValue());
        }
        // Clicks in the cell come back to onItem.
        track.listener = this;
        configureItem(track, (TrackInfo)value);
        return track;
    }
}
