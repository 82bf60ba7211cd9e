/*
 * Supplies this device's parts from one DeviceSpec: a ViewHost edit session, a QuDrivePanel editor
 * and a MixerProvider node factory.
 */
package lorviDex.factory2;

import lorviDex.device2.DeviceSpec;
import lorviDex.processor.ProcessorBase;
import lorviDex.mix2.MixContext;
import lorviDex.mixer4.MixerEditor;
import lorviDex.mixpanel.QuDrivePanel;
import lorviDex.page.PageContext;
import lorviDex.layers.LayerRegistry;
import lorviDex.routing3.NodeFactory;
import lorviDex.scene.MixerProvider;
import lorviDex.app.Context;
import lorviDex.view2.ViewHost;
import lorviDex.editing.EditSession;

/**
 * Console factory wiring the Qu-Drive view host,
 * editor panel and mixer provider.
 */
public final class ConsoleFactory extends ProcessorBase
{
	public ConsoleFactory()
	{
		super(new DeviceSpec());
	}

	@Override
	public final EditSession createSession(MixContext mixContext)
	{
		return new ViewHost(mixContext);
	}

	@Override
	public final MixerEditor createEditor(Context context)
	{
		return new QuDrivePanel(context);
	}

	@Override
	public final NodeFactory createDriver(PageContext pageContext)
	{
		return new MixerProvider(pageContext);
	}

	@Override
	public final LayerRegistry createEditor(MixContext mixContext)
	{
		// This LayerRegistry overload reuses createSession, so it also returns a new ViewHost,
		// which requires EditSession to be assignable to LayerRegistry.
		return createSession(mixContext);
	}
};
