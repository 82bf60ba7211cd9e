/*
 * Shows a "Source" title, a label and a source section for one channel slot. The source section
 * has two parts: a content widget filled from the channel's routes when there are any, and preamp
 * controls (gain body, phantom button, pad button) bound to the console's send target for that
 * channel and slot. bindSource passes the channel down and shows the panel only if the section
 * ended up shown. The section listens to the send target binding and, for slot 0, to the channel's
 * source-select index, and rebinds its controls whenever either changes.
 */
package lorviDex.panels2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.labels.LabelWidget;
import lorviDex.channel5.Channel;
import lorviDex.knobs.BodyWidget;
import lorviDex.holder.SourceBinding;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.selector.ModuleSelector;
import lorviDex.channel6.InputRouting;
import lorviDex.widgets.Widget;
import lorviDex.source.SourceHolder;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.BindableButton.OnOffButton;

public class SourcePanel extends BaseWidget
{
  protected final TextLabel sourceLabel = new TextLabel(context, "Source");
  protected final SourceBase<?> sourceBase;
  protected final LabelWidget label = new LabelWidget(context);
  
  protected Channel channel;
  protected ConsoleBase<?> console;
  
  public static SourcePanel create(Context context)
  {
    // The default panel uses a module selector as its source content.
    return new SourcePanel(context, new EffectSourcePanel(context));
  }
  
  public SourcePanel(Context context, SourceBase<?> content)
  {
    super(context);
    
    sourceBase = content;
    addChild(label);
    addChild(sourceLabel);
    addChild(sourceBase);
  }

  public void bindSource(Channel channelInfo, ConsoleBase<?> console, int slot)
  {
    this.console = console;
    channel = channelInfo;
    sourceBase.bindChannel(channelInfo, console, slot);
    // The panel's visibility is taken from the source section after binding, so it must run after
    // bindChannel.
    setVisible(sourceBase.isShown());
  }

  @Override
  public final void dispose()
  {
    super.dispose();
  }

  @Override
  public LayoutItem buildLayout()
  {
    return new LinearPanel(sourceLabel, label, sourceBase).getLayout();
  }

  /**
   * Subclasses choose the content widget and how a route's rows are applied to it; everything else
   * is shared.
   */
  public static abstract class SourceBase<T extends Widget> extends BaseWidget implements DataListener
  {
    protected final T content;
    
    protected final BindableButton primary = new OnOffButton(context);
    protected final BindableButton pad = new BindableButton(context, "Pad");
    protected final BodyWidget body = new BodyWidget(context);
    
    /**
     * The same holder is handed to the gain body, and bindChannel fills it with the channel and
     * console.
     */
    private final SourceHolder sourceHolder = new SourceHolder();
    protected Channel channel;
    protected ConsoleBase<?> console;
    private Property<Integer> indexSource;
    private SourceBinding binding;
    
    public SourceBase(Context context)
    {
      super(context);
      // createContent runs inside this constructor, before any subclass field initializers, so
      // implementations cannot rely on their own fields.
      content = createContent(context);
      body.holder = sourceHolder;
      
      addChild(content);
      
      addChild(primary);
      addChild(pad);
      addChild(body);
    }
    
    final DataListener<Integer> indexListener = (newValue, origin) -> refreshEntries();
    private int slotIndex;
    
    public final void bindChannel(Channel channelInfo, final ConsoleBase<?> console, int slot)
    {
      channel = channelInfo;
      this.console = console;
      slotIndex = slot;
      sourceHolder.set(() -> channelInfo, console);
      
      final InputRouting config = channelInfo.config;
      // A channel counts as multi-output when its config builds at least one route; otherwise the
      // route content is hidden.
      boolean multioutput = config.buildRoutes().length > 0;
      if(multioutput)
      {
        // Only slot 0 follows the channel's source-select property; other slots use a fixed route.
        if(slot == 0)
        {
          indexSource = config.getSourceSelect();
          if(indexSource != null) indexSource.addListener(indexListener);
        }
        
        refreshEntries();
      }
      else content.setVisible(false);
      
      // The send target binding supplies the preamp settings and is listened to; its current
      // holder is applied at once so the controls start out bound.
      binding = console.createSendTarget(channelInfo, slot);
      binding.addListener(this);
      applyEntry(binding.currentHolder());
      
      // The section stays visible if any of the content, gain body or phantom button is shown.
      setVisible(content.isShown() || body.isShown() || primary.isShown());
    }
    
    @Override
    public final void dispose()
    {
      super.dispose();
      
      if(binding != null)
      {
        binding.removeListener(this);
        binding = null;
      }
      
      if(indexSource != null)
        indexSource.removeListener(indexListener);
    }

    protected abstract T createContent(Context context);
    
    protected abstract void applyRows(Binding dest, RowSet<Track> rows);
    
    private void refreshEntries()
    {
      // Slot 0 uses the selected index, or 0 with no selector; slot N above 0 uses route N minus
      // 1, so slot 2 picks route 1.
      int index = 0;
      if(indexSource != null) index = indexSource.getValue();
      // A fixed slot overrides the selected source index
      if(slotIndex > 0) index = slotIndex - 1;

      Binding[] routes = channel.config.buildRoutes();
      // The previous content is disposed before new rows are applied.
      content.dispose();
      
      // An index outside the route list, such as a negative selection, hides the content instead
      // of filling it.
      if(index >= 0 && index < routes.length)
      {
        Binding dest = routes[index];
        RowSet rows = console.createRouteConfig().getColumns(index);
        applyRows(dest, rows);
      }
      else content.setVisible(false);
    }
    
    private void applyEntry(PreampSettings entry)
    {
      // Earlier bindings of the three controls are disposed first; then the gain goes to the body,
      // phantom to the primary button and the phantom state to the pad button.
      body.dispose();
      primary.dispose();
      pad.dispose();
      body.bind(entry.gain);
      primary.bindValue(entry.phantom);
      pad.bindValue(entry.getPhantomState());
    }
    
    @Override
    public final LayoutItem buildLayout()
    {
      // The content, if shown, sits above a row made of the two stacked buttons next to the gain
      // body.
      final float gap = Metrics.gap;
      FlexLayout column = new FlexLayout(0, gap);
      column.crossSizeMode = 2;
      
      if(content.isShown()) column.addChild(content);
      
      RowLayout row = new RowLayout(0, gap);
      FlexLayout micButtons = new FlexLayout(0, gap);
      primary.setHeight(Metrics.buttonSize * 0.6f);
      // The pad button copies the primary's height after that height is set to 60% of the standard
      // button size.
      pad.setHeight(primary.getSize().y);
      micButtons.addChild(primary);
      micButtons.addChild(pad);
      row.addChild(micButtons.getLayout());
      row.addChild(body);
      column.addChild(row.getLayout());
      
      return column.getLayout();
    }
    
    @Override
    public void dataChanged(Object newValue, Object origin)
    {
      // Notifications from the send target binding carry the new PreampSettings, which are rebound
      // in full.
      applyEntry((PreampSettings) newValue);
    }
  }
  
  /**
   * Raw-typed source section whose content is a module selector.
   */
  public final static class EffectSourcePanel extends SourceBase
  {
    public EffectSourcePanel(Context context)
    {
      super(context);
    }

    @Override
    protected final Widget createContent(Context context)
    {
      return new ModuleSelector(context);
    }

    /**
     * content is typed as Widget here because the superclass is used raw, so it is cast back to
     * the ModuleSelector built by createContent.
     */
    @Override
    protected final void applyRows(Binding dest, RowSet rows)
    {
      ((ModuleSelector) content).setModulesFiltered(dest, rows, channel, console);
    }
  }
}
