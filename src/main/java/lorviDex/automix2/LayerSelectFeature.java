package lorviDex.automix2;

import lorviDex.bindings.ModeLabelParam;
import lorviDex.page.PageContext;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.navigation.Navigator;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.pages.ViewPage;
import lorviDex.track.Layer;
import lorviDex.track.TrackSource;

import com.badlogic.gdx.Input.Keys;

/**
 * Base page for layer lists: holding a layer starts edit mode, back leaves edit mode before it
 * navigates, and the up and down keys move the selection.
 */
public abstract class LayerSelectFeature extends ViewPage implements DataListener {
	protected TrackSource layerSource;
	protected boolean editing;
	protected final LayerTitleListener layerListener = new LayerTitleListener();
	protected ModeLabelParam layerSubscription;
	/** Number of layer strips a page of the list shows; 0 unless a page sets it (read by none). */
	protected int pageSize;
	/** A listener of the layer source's selection the page keeps; none unless a page sets one. */
	protected lorviDex.track.Listener layerObserver;

	public LayerSelectFeature(PageContext pageContext, int pageId) {
		super(pageContext, pageId);
	}

	@Override
	public final boolean isSwipeable() {
		return false;
	}

	@Override
	public final int getOrder() {
		return 0;
	}

	protected final void bindLayers(ConsoleBase<?> console, TrackSource layers) {
		this.layerSubscription = new ModeLabelParam(console, layers);
		this.layerSubscription.addListener(this.layerListener);
		// Notifying right after the listener is attached makes the subtitle update straight away.
		this.layerSubscription.notifyListeners(null);
	}

	/** Shows the layer at the index: the layer source chooses it (kept within its layer list). */
	protected final void setLayer(Integer index) {
		if (index != null) {
			this.layerSource.setTrackIndex(index);
		}
	}

	protected final void unbindLayers() {
		if (this.layerSubscription != null) this.layerSubscription.removeListener(this.layerListener);
	}

	@Override
	public final boolean onBackPressedHandled() {
		// While editing, back only turns editing off on the list and does not leave the page.
		if (this.editing) {
			this.editing = false;
			this.layerSource.setEditing(false);
			return true;
		}
		return this.handleBack();
	}

	protected boolean handleBack() {
		Navigator.goBack(this.context, (MixService) this.service);
		return true;
	}

	@Override
	public final boolean handleNavigation(int keyCode) {
		// The up and down keys move the selection through the layer list.
		if (keyCode == Keys.UP) {
			this.layerSource.selectPrevious(this);
			return true;
		}
		if (keyCode == Keys.DOWN) {
			this.layerSource.selectNext(this);
			return true;
		}
		return false;
	}

	public final void onLayerSelected(Integer integer) {
		Layer layer;
		// An index with no layer is ignored.
		if ((layer = this.layerSource.getItem(integer.intValue())) == null) return;
		if (layer.isHeld()) {
			// A repeated hold while already editing changes nothing.
			if (this.editing) return;
			this.editing = true;
			this.layerSource.setEditing(true);
			return;
		}
		if (this.editing) {
			this.editing = false;
			this.layerSource.setEditing(false);
		}
		// Tapping the first layer shows a hint to hold it instead.
		if (integer.intValue() == 0) NoticeDispatch.report(this.context, "Hold to edit layer",
			0);
	}

	@Override
	public void dataChanged(Object value, Object source) {
		this.onLayerSelected((Integer) value);
	}

	public final class LayerTitleListener implements DataListener {
		@Override
		public final void dataChanged(Object value, Object source) {
			String s = (String) value;
			LayerSelectFeature.this.context.setSubtitle(s);
		}
	}
}
