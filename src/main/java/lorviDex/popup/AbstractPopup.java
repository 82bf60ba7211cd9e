/*
 * Draws a panel centred over its area, with a title strip, a right-aligned row of header buttons
 * and a content area that subclasses fill through layoutContent. buildMenu collects entries from
 * fillMenu and turns them into header buttons, adding a last button that pins or closes the popup;
 * it then asks the screen to show the popup and tells the visibility listeners. layout derives the
 * panel box from the available size, scaleWidth, scaleHeight and a drag offset, and then places
 * the title, the buttons and the content. While pinned, a full-size overlay sits behind the panel,
 * input outside the panel is consumed, and a press and release outside it dismisses the popup. The
 * popup also closes when the activity listener fires (unless keepOpen is set or it is unpinned)
 * and whenever the connection enters IDLE.
 */
package lorviDex.popup;

import lorviDex.activity.Activity;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.theme.Color2;
import lorviDex.connection2.ConnectionListener;
import lorviDex.container.VisibilityListener;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.EventTransition;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuListener;
import lorviDex.menu2.ToggleMenuItem;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.labels.LabelWidget;
import lorviDex.property.PropertyFactory;
import lorviDex.all.GroupBatch;
import lorviDex.widgets.Widget;
import lorviDex.shape.ShapeBuilder;
import lorviDex.css.Stylesheet;
import lorviDex.ui3.CloseListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

public abstract class AbstractPopup extends BaseWidget implements MenuListener, ConnectionListener
{
	protected final TextLabel titleLabel = new TextLabel(game, "", Alignment.LEFT, 0);
	private final LabelWidget panelBackground;
	private final LabelWidget overlayBackground;
	/**
	 * Read once from the panel style, then passed to setPackedColor before the divider line under
	 * the title is drawn.
	 */
	private final float borderWidth;

	/**
	 * Set by layout; draw uses them for the divider line, and touchDown(float, float, int) treats
	 * everything above contentTop as the title strip.
	 */
	private float contentX, contentWidth, contentTop;

	public boolean menuEnabled = true;
	/**
	 * Set on touch-down outside the panel while pinned; touchUp(float, float, int) dismisses only if the release
	 * is also outside.
	 */
	private boolean pendingDismiss = false;
	protected CloseListener closeListener;
	protected final FloatBox bounds = new FloatBox();

	/**
	 * True while a drag started in the title strip; only then does touchDragged(float, float) move the
	 * popup.
	 */
	private boolean touchInside;

	private final Vec2 lastTouch = new Vec2(0, 0);

	/**
	 * Drag displacement from the centred position; touchDragged clamps it, and layout also reduces
	 * it when the panel runs past the right or bottom edge, so the correction persists into later
	 * layouts.
	 */
	public final Vec2 offset = new Vec2(0, 0);
	/**
	 * Header buttons in menu order with the menu button last. layout reads this array, so
	 * buildMenu must run before the first layout.
	 */
	private Widget[] menuItems;
	private MenuButton menuButton;

	public boolean pinned = true;
	public boolean keepOpen = false;
	/**
	 * Holds the inverse of pinned, because setPinned stores !pinned in it.
	 */
	private final Property<Boolean> pinnedState = PropertyFactory.create(Boolean.FALSE);

	public AbstractPopup(Context game)
	{
		super(game);

		titleLabel.setTextColor(Color2.TITLE);

		Stylesheet.Rule panelRule = sharedEffects.stylesheet.getRule("popup");
		Stylesheet.Rule overlayRule = sharedEffects.stylesheet.getRule("popup overlay");

		panelBackground = new LabelWidget(game, panelRule);
		borderWidth = panelBackground.style.borderWidth;

		overlayBackground = new LabelWidget(game, overlayRule);
		// The overlay starts reset and fully transparent.
		overlayBackground.reset();
		overlayBackground.setAlpha(0);

		// The overlay is added first so that it sits behind the panel; setPinned re-inserts it at
		// index 0 for the same reason.
		addWidget(overlayBackground);
		addWidget(panelBackground);

		addWidget(titleLabel);

		// Both registrations are undone in dispose.
		game.activity.addListener(idleListener);
		new Grouper(game).mainFrame.stateMachine.addListener(this);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		game.activity.removeListener(idleListener);
		// A popup is freed when it is taken off the screen, so this is where it becomes hidden.
		notifyVisibility(false);

		new Grouper(game).mainFrame.stateMachine.removeListener(this);
	}

	/**
	 * The new value is ignored, so any change of the activity value runs autoClose.
	 */
	private final DataListener<Activity<?, ?, ?>> idleListener = (newValue, origin) -> autoClose();

	private final java.util.List<VisibilityListener> visibilityListeners = new java.util.ArrayList<>();

	/**
	 * Told true when the popup is put on screen and false when it is taken off again (closed,
	 * or hidden through its menu button).
	 */
	public final void addVisibilityListener(VisibilityListener listener)
	{
		visibilityListeners.add(listener);
	}

	private void notifyVisibility(boolean visible)
	{
		// Iterates over a copy, so a listener may add or remove listeners during the callback
		// without breaking the loop.
		for(VisibilityListener listener : new java.util.ArrayList<>(visibilityListeners))
		{
			listener.onVisibilityChanged(visible);
		}
	}


	protected void autoClose()
	{
		// An unpinned popup, or one with keepOpen set, stays open.
		if(!keepOpen && pinned)
		{
			close();
		}
	}

	@Override
	public final void onTransition(EventTransition transition, Object data)
	{
		// Unlike autoClose, this ignores keepOpen and pinned, so entering IDLE closes every popup.
		if(transition.isEnteringKind(ConnectionState.IDLE))
		{
			close();
		}
	}

	protected final void addPinItem(MenuItem menu)
	{
		// The Pin entry is offered only while pinned, and it carries id 41, which is the id
		// menuItemSelected checks.
		if(!pinned)
		{
			return;
		}
		menu.addItemWithId(41, "Pin", "pin", 0);
	}

	@Override
	public void menuItemSelected(int itemId)
	{
		if(itemId == 41)
		{
			setPinned(!pinned);
		}
	}

	public void setPinned(boolean pinned)
	{
		// Returning early on an unchanged value keeps the overlay from being inserted twice.
		if(this.pinned == pinned)
		{
			return;
		}

		pinnedState.setValue(!pinned, this);
		this.pinned = pinned;

		if(pinned)
		{
			// Index 0 puts the overlay behind the panel and the title; bringing the popup to the
			// front then makes it cover the rest of the screen.
			children.add(0, overlayBackground);
			game.screen.bringToFront(this);
		}
		else
		{
			removeChild(overlayBackground);
		}
	}

	/** Whether the popup closes by itself when the activity reports idle; the opposite of {@link #keepOpen}. */
	public final void setAutoClose(boolean autoClose)
	{
		keepOpen = !autoClose;
	}

	public final AbstractPopup setCloseListener(CloseListener listener)
	{
		closeListener = listener;
		return this;
	}

	public void dismiss()
	{
		// Reports false to the close listener, where close reports true. dismiss only notifies;
		// callers that dismiss also hide the popup themselves.
		notifyClosed(false);
	}

	/** Shows the popup, as {@link #buildMenu()}. */
	public void show()
	{
		buildMenu();
	}

	public void buildMenu()
	{
		MenuItem menu = new MenuItem();

		fillMenu(menu);

		int menuItemCount = menu.children.size();

		// One slot more than the menu entries, for the menu button at the end.
		Widget[] items = new Widget[menuItemCount + 1];

		for(int i = 0; i<menuItemCount; i++)
		{
			MenuItem child = menu.children.get(i);
			ToggleMenuItem item = new ToggleMenuItem(game, child, "popup menu-item");
			item.setSelectionListener(this);
			addWidget(item);
			items[i] = item;
		}

		menuButton = new MenuButton(game);
		// On an unpinned popup the first press only pins it again; on a pinned one it dismisses
		// and hides it.
		menuButton.setSelectionListener(itemId ->
		{
			if(!pinned)
			{
				setPinned(true);
				return;
			}

			dismiss();
			game.screen.hidePopup(this, true);
		});

		menuButton.setVisible(menuEnabled);

		addWidget(menuButton);
		items[menuItemCount] = menuButton;

		menuItems = items;

		game.screen.showPopup(this);
		// Sent after showPopup, so listeners only hear true once the popup is on screen.
		notifyVisibility(true);
	}

	public final void close()
	{
		game.screen.hidePopup(this, true);
		// Hides first, then reports true to the close listener.
		notifyClosed(true);
	}

	public void notifyClosed(boolean pick)
	{
		if(closeListener!=null)
		{
			closeListener.onClosed(pick);
		}
	}

	public final void setMenuEnabled(boolean enabled)
	{
		menuEnabled = enabled;
		if(menuButton!=null)
		{
			menuButton.setVisible(menuEnabled);
		}
	}

	public final AbstractPopup setTitle(String title)
	{
		titleLabel.setText(title);
		return this;
	}

	protected void fillMenu(MenuItem menu)
	{

	}

	@Override
	public void layout()
	{
		// The overlay always covers the whole popup area, whatever the panel size.
		overlayBackground.setBounds(x, y, width, height);

		// Example with width 1000, height 800, padding 4 and textSize 20: pad is 12, titleHeight
		// 32, headerHeight 52, maximum content 976 by 748. The default 60% scale gives 585.6 by
		// 448.8, and a panel of 609.6 by 500.8.
		float pad = Metrics.padding * 3;

		float titleHeight = Metrics.textSize * 1.6f;
		float headerHeight = Metrics.padding * 5 + titleHeight;

		float maxContentWidth = width - pad * 2;
		float maxContentHeight = height - headerHeight;

		float contentWidth = Math.min(maxContentWidth, scaleWidth(maxContentWidth));
		float contentHeight = Math.min(maxContentHeight, scaleHeight(maxContentWidth, maxContentHeight));

		bounds.width = contentWidth + pad * 2;
		bounds.height = contentHeight + headerHeight;

		// Centres the panel and then adds the drag offset; in the example, with a zero offset,
		// bounds.x is x + 195.2.
		bounds.x = x + width * 0.5f - bounds.width * 0.5f + offset.x;
		bounds.y = y + height * 0.5f - bounds.height * 0.5f + offset.y;

		// When this overrun exceeds x, it is subtracted from both offset and bounds, so the shift
		// holds in later layouts too.
		float overlapRight = bounds.x + bounds.width - width;

		if(overlapRight>x)
		{
			offset.x -= overlapRight;
			bounds.x -= overlapRight;
		}

		float overlapBottom = bounds.y + bounds.height - height;

		if(overlapBottom>y)
		{
			offset.y -= overlapBottom;
			bounds.y -= overlapBottom;
		}

		titleLabel.setTextColor(Color2.TITLE);
		// The title starts one pad in from the panel's left edge and is given the full panel
		// width.
		titleLabel.setBounds(bounds.x + pad, bounds.y, bounds.width, titleHeight);

		panelBackground.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

		// The divider line is drawn at contentTop, one padding below the title; the content itself
		// starts one pad lower.
		contentTop = bounds.y + titleHeight + Metrics.padding;
		contentX = bounds.x + pad;
		this.contentWidth = contentWidth;

		float contentY = contentTop + pad;
		float finalContentHeight = contentHeight - Metrics.padding;

		// Buttons are squares of titleHeight placed right to left from the panel's right edge,
		// each step being titleHeight plus four paddings. The array is walked backwards, so its
		// last element, the menu button, takes the rightmost slot.
		float buttonX = bounds.x + bounds.width - titleHeight - Metrics.lineWidth * 4;
		float buttonY = bounds.y + Metrics.padding * 0.5f;
		float space = Metrics.padding * 4;

		for(int i = menuItems.length - 1;i>=0; i--)
		{
			Widget child = menuItems[i];

			child.setBounds(buttonX, buttonY, titleHeight, titleHeight);

			buttonX -= titleHeight + space;
		}


		layoutContent(contentX, contentY, contentWidth, finalContentHeight);
	}

	@Override
	public final LayoutItem getLayoutItem()
	{
		return null;
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha)
	{
		// The flushState and restoreState calls pair up through two reads of pinned, so pinned
		// must not change during a draw.
		if(pinned)
		{
			batch.flushState();
		}

		super.draw(batch, parentAlpha);

		batch.setPackedColor(borderWidth);

		// A line lineWidth thick is drawn across the content width at the top of the content.
		batch.draw(shapes, contentX, contentTop, contentWidth, Metrics.lineWidth);

		if(pinned)
		{
			batch.restoreState();
		}

	}

	protected abstract void layoutContent(float contentX, float contentY, float contentWidth, float height);

	/** How the popup lays out its groups: side by side while the popup is wider than tall. */
	public final lorviDex.layout8.Table getTable()
	{
		// For example, a popup 1000 wide and 800 tall gets a Table built with true.
		return new lorviDex.layout8.Table(width > height);
	}

	public float scaleWidth(float maxWidth)
	{
		// Subclasses override this and scaleHeight; layout still caps both results at the maximum
		// content size.
		return maxWidth * 0.6f;
	}

	protected float scaleHeight(float maxWidth, float maxHeight)
	{
		return maxHeight * 0.6f;
	}


	@Override
	public final boolean touchDown(int x, int y, int pointer, int button)
	{
		// Touches go to the dispatcher first, then to the children. A pinned popup consumes every
		// press; an unpinned one keeps a press only if a child took it or if touchInside holds
		// from a title-strip press.
		dispatchTouchDown(x, y, pointer, button);

		boolean result = super.touchDown(x, y, pointer, button);

		if(pinned)
		{
			return true;
		}

		if(result || touchInside)
		{
			return true;
		}

		return false;
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer)
	{
		dispatchTouchDragged(x, y, pointer);

		return super.touchDragged(x, y, pointer);
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button)
	{
		dispatchTouchUp(x, y, pointer, button);

		super.touchUp(x, y, pointer, button);

		// Whether pinned or not, the release counts as handled only when it falls inside the panel
		// box.
		return isInside(x, y);
	}

	@Override
	public final boolean mouseMoved(int x, int y)
	{
		super.mouseMoved(x, y);

		// Remembers whether the pointer is over the panel, so scrolled can decide later without a
		// position.
		if(isInside(x, y))
		{
			overlayTouched = true;
			return true;
		}
		overlayTouched = false;

		// Outside the panel, movement is consumed only while pinned.
		return pinned;
	}

	private boolean overlayTouched;

	@Override
	public final boolean scrolled(float x, float y)
	{
		super.scrolled(x, y);

		// A pinned popup takes every scroll; an unpinned one takes it only when the pointer last
		// moved over the panel.
		if(pinned)
		{
			return true;
		}

		return overlayTouched;
	}

	@Override
	public final boolean touchDown(float x, float y, int pointer)
	{
		// Converts to the coordinates of bounds by adding the popup's own origin.
		float worldX = this.x + x;
		float worldY = this.y + y;

		// The title strip runs from the panel top down to contentTop and across the panel width; a
		// press there starts a drag.
		if(worldY<contentTop && worldY>=bounds.y && worldX>=bounds.x && worldX<=bounds.x + bounds.width)
		{
			touchInside = true;
			lastTouch.x = x;
			lastTouch.y = y;

			return true;
		}
		touchInside = false;
		// With the menu disabled, presses outside the title strip are not kept, and no dismiss is
		// armed.
		if(!menuEnabled)
		{
			return false;
		}

		if(pinned)
		{
			// The dismiss is armed only when the press lands outside the panel box; a press inside
			// the panel is kept but not armed.
			pendingDismiss = !isInside(worldX, worldY);
			return true;
		}
		pendingDismiss = false;
		return false;
	}

	@Override
	public final void touchDragged(float x, float y)
	{
		if(!touchInside)
		{
			return;
		}
		// Half the free space on each axis. For example, width 1000 and a panel 609.6 wide give
		// 195.2, so the offset is held between -195.2 and 195.2, keeping the panel within the
		// area.
		float xMax = width * 0.5f - bounds.width * 0.5f,
			yMax = height * 0.5f - bounds.height * 0.5f;

		// Moves by the change since the last drag event, and not since the press, so each step
		// adds only its own delta.
		float newX = offset.x + x - lastTouch.x;
		float newY = offset.y + y - lastTouch.y;

		offset.x = Math.min(xMax, Math.max(-xMax, newX));
		offset.y = Math.min(yMax, Math.max(-yMax, newY));

		lastTouch.x = x;
		lastTouch.y = y;

		// Lays out again at once, so the panel follows the finger.
		layout();
	}

	@Override
	public final void touchUp(float x, float y, int pointer)
	{
		// The release must also fall outside the panel, so a press outside that ends inside does
		// not dismiss.
		if(pendingDismiss && !isInside(this.x + x, this.y + y))
		{
			dismiss();
			game.screen.hidePopup(this, true);
		}
	}

	private boolean isInside(float x, float y)
	{
		return bounds.contains(x, y);
	}

	/**
	 * Button that closes the popup, or pins it while it is not pinned
	 */
	static final class MenuButton extends ToggleMenuItem
	{
		/**
		 * Starts as the screen's close icon; layout replaces it with an X built to the button's
		 * size.
		 */
		private com.badlogic.gdx.graphics.g2d.PolygonRegion iconRegion;

		public MenuButton(Context game)
		{
			super(game, new MenuItem(), "popup menu-item");

			iconRegion = game.screen.getResources().closeIcon;
		}

		@Override
		public final void onClick(int itemId)
		{
			// Always forwards the button's own itemId and ignores the id it is given.
			selectionListener.menuItemSelected(this.itemId);
		}

		@Override
		public final void layout()
		{
			background.setBounds(x, y, width, height);

			// The X runs from 30% to 70% of the shorter side; at size 32 its lines span 9.6 to
			// 22.4, each lineWidth thick.
			float size = Math.min(width, height);
			float high = size * 0.7f;
			float low = size * 0.3f;

			ShapeBuilder shapeBuilder = new ShapeBuilder(2);
			float padding = Metrics.lineWidth;

			shapeBuilder.addLine(low, low, high, high, padding);
			shapeBuilder.addLine(high, low, low, high, padding);

			iconRegion = shapeBuilder.build(shapes);
		}

		@Override
		public final void draw(GroupBatch batch, float parentAlpha)
		{
			// A button hidden through setMenuEnabled draws nothing at all, not even its
			// background.
			if(!visible)
			{
				return;
			}

			background.draw(batch);
			batch.setPackedColor(switchView.getPackedColor());

			batch.drawRegion(iconRegion, x, y);
		}
	}
}
