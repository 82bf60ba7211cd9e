/*
 * Edits a stored per-connection access setting through an on/off selector that is shown only while
 * the mixer is online. bind wraps the stored value in a freezable binding and follows the online
 * state, attach commits the staged value, and dispose stops listening.
 */
package lorviDex.mixpanel;

import lorviDex.app.Context;
import lorviDex.bindings.FreezableBinding;
import lorviDex.choice.ChoiceOption;
import lorviDex.observe.DataListener;
import lorviDex.geom.Vec2;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.prefs.MixerInfo;
import lorviDex.mixer4.MixerEditor;
import lorviDex.stored.StoredInt;
import lorviDex.mixer8.Mixer;
import lorviDex.selector.DefaultSelector;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

public final class QuDrivePanel extends MixerEditor implements DataListener
{
    private final DefaultSelector mode;
    private final TextLabel label;
    /**
     * Holds the stored connection setting; value 0 is the first choice (on) and 1 is the second
     * (off).
     */
    private FreezableBinding<Integer> accessBinding;

    public QuDrivePanel(Context context)
    {
        super(context);
        mode = new DefaultSelector(game);
        label = new TextLabel(game, "Qu-Drive access", Alignment.LEFT);
        addChild(mode);
        addChild(label);
    }

    @Override
    public final void bind(MixerInfo local, Mixer remote)
    {
        super.bind(local, remote);
        accessBinding = new FreezableBinding<>(new StoredInt("quConType", local.connection));

        onlineState.addListener(this);
        // Run once with this panel as sender, so an online mixer keeps its stored choice; only
        // being offline overwrites it here.
        onAccessChanged(onlineState.getValue(), this);
        mode.bindSelection(accessBinding, new ChoiceOption[]{
                ChoiceOption.of("On (use Qu-Pad slot)", 0), ChoiceOption.of("Off (use Qu-You slot)", 1)
        });
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        onlineState.removeListener(this);
    }

    @Override
    public final void attach()
    {
        super.attach();
        // Writes whatever bind staged in the binding, such as the forced 1 when offline.
        accessBinding.commit((BaseWidget)this);
    }

    @Override
    public final void layoutChildren(LinearLayout flex, Vec2 dimension)
    {
        mode.setSize(dimension.x, dimension.y);
        // Spacing is 0 whatever the scale, and the label is placed before the selector.
        LinearLayout flexLayout = new FlexLayout(0, 0f * Metrics.scale);
        flexLayout.crossSizeMode = 1;
        flexLayout.addChild(label);
        flexLayout.addChild(mode);
        flexLayout.getLayout();
        flex.addChild(flexLayout);
    }

    private void onAccessChanged(Boolean changed, Object sender)
    {
        // Online state from another sender forces choice 0 and shows the selector; offline always
        // forces 1 and hides it.
        if(changed)
        {
            if(sender != this)
                accessBinding.setValue(0, this);
            mode.setVisible(true);
        }
        else
        {
            accessBinding.setValue(1, this);
            mode.setVisible(false);
        }
    }

    @Override
    public final void dataChanged(Object value, Object sender)
    {
        Boolean changed = (Boolean)value;
        onAccessChanged(changed, sender);
    }
}
