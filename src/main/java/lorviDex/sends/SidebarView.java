package lorviDex.sends;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.bindings.IndexBinding;
import lorviDex.observe.Property;
import lorviDex.track.Layer;
import lorviDex.track.TrackHost;
import lorviDex.widget3.BindableButton;

import java.util.List;

/**
 * The sidebar of a mixer: one button per layer of the root module, on while that layer is chosen
 * (pressing it chooses it), and the meter and fine-fader switches of the app below them.
 */
public final class SidebarView extends BaseWidget {
	private final BindableButton meterSwitch;
	private final BindableButton fineSwitch;

	public SidebarView(Context context, TrackHost rootModule) {
		super(context);
		List<Layer> layers = rootModule.getLayers();
		for (int i = 0; i < layers.size(); i++) {
			BindableButton button = new BindableButton(context, layers.get(i).getName());
			// Button i is bound to the chooser at index i. Buttons are added in layer order, so
			// they line up with getLayers.
			button.bindValue(new IndexBinding(rootModule.getChooserProperty(), i, -1));
			addChild(button);
		}
		// The switches follow the layer buttons and stay unbound until bind is called.
		meterSwitch = new BindableButton(context, "ME");
		fineSwitch = new BindableButton(context, "FF");
		addChild(meterSwitch);
		addChild(fineSwitch);
	}

	/** Binds the meter and fine-fader switches to the app's settings. */
	public void bind(Property<Boolean> meterEnable, Property<Boolean> fineEnable) {
		meterSwitch.bindValue(meterEnable);
		fineSwitch.bindValue(fineEnable);
	}
}
