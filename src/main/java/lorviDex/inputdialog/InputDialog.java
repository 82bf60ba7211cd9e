package lorviDex.inputdialog;

import lorviDex.app.Context;
import lorviDex.delay3.Overlay;
import lorviDex.items.ListItem;
import lorviDex.ui3.CloseListener;
import lorviDex.ui4.ComponentView;
import lorviDex.ui4.TextEnteredListener;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Text entry dialog of the desktop, shown as the operating system's own input box. The entered
 * text is handed to the text listener only when every item (text constraint) accepts it; a
 * rejected text, or one the listener refuses, opens the box again with that text.
 */
public class InputDialog implements ComponentView {

	/**
	 * The text the box opens with, and where the cursor stands in it.
	 */
	public static final class InputText {
		private String text = "";
		private int cursor;

		public void setText(String text) {
			this.text = text != null ? text : "";
			// The cursor stays inside the new text.
			cursor = Math.min(cursor, this.text.length());
		}

		public String getText() {
			return text;
		}

		/** Clamped to the text, so 0 is the start and the text length is the end. */
		public void setCursorPosition(int position) {
			cursor = Math.max(0, Math.min(position, text.length()));
		}

		public int getCursorPosition() {
			return cursor;
		}
	}

	protected final Context context;
	public final InputText input = new InputText();
	private final List<ListItem> items = new ArrayList<>();
	private String title = "";
	private String message = "";
	private String command = "Ok";
	private TextEnteredListener textListener;
	private CloseListener closeListener;
	private Overlay overlay;
	private boolean dismissable = true;
	private boolean enabled = true;
	private boolean visible;

	public InputDialog(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title != null ? title : "";
	}

	public String getTitle() {
		return title;
	}

	public void setMessage(String message) {
		this.message = message != null ? message : "";
	}

	public String getMessage() {
		return message;
	}

	/** Label of the confirming button. */
	public void setCommand(String command) {
		this.command = command;
	}

	public String getCommand() {
		return command;
	}

	/** Whether every item accepts the text. */
	public final boolean accepts(String text) {
		for (ListItem item : items) {
			if (!item.accepts(text))
				return false;
		}
		return true;
	}

	/**
	 * Opens the box and waits for the user. Cancelling closes the dialog without input, unless it
	 * is not dismissable; then the box opens again.
	 */
	@Override
	public void show() {
		if (!enabled)
			return;
		visible = true;
		// The loop checks visible only between boxes. An answer to a box already open is still
		// handled after hide().
		while (visible) {
			// The library's input box blocks until the user answers and gives null when the user
			// cancels.
			String text = TinyFileDialogs.tinyfd_inputBox(title, message, input.getText());
			if (text == null) {
				// A dialog that is not dismissable reopens on cancel. It ends only on an accepted
				// text or after hide().
				if (!dismissable)
					continue;
				close(false);
				return;
			}
			// Keeps the entered text, so a rejected or refused text is what the reopened box
			// shows.
			input.setText(text);
			// Puts the cursor at the end of the entered text.
			input.setCursorPosition(text.length());
			if (!accepts(text))
				continue;
			// The listener is asked only after every item accepts the text. Its false reopens the
			// box.
			if (textListener != null && !textListener.onTextEntered(text))
				continue;
			// Clears visible, which ends the loop, and tells the close listener true.
			close(true);
		}
	}

	private void close(boolean entered) {
		// Cleared before the listener runs, so the loop in show() ends once this returns.
		visible = false;
		if (closeListener != null)
			closeListener.onClosed(entered);
	}

	/** Ends the dialog; a box already open is not reopened. */
	@Override
	public void hide() {
		// A rejected text in the box that is open then ends the loop without a call to the close
		// listener.
		visible = false;
	}

	@Override
	public void setVisible(boolean visible) {
		// Opening is left to show(), so a listener set after setVisible(true) still hears the text.
		this.visible = visible;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public void setDismissable(boolean dismissable) {
		this.dismissable = dismissable;
	}

	/** Replaces the text constraints; null leaves none. */
	@Override
	public void setItems(List<ListItem> items) {
		this.items.clear();
		if (items != null)
			this.items.addAll(items);
	}

	@Override
	public void setTextListener(TextEnteredListener textListener) {
		this.textListener = textListener;
	}

	/** The field the native box stands in for; kept so a caller can read it back. */
	@Override
	public void setOverlay(Overlay overlay) {
		this.overlay = overlay;
	}

	public Overlay getOverlay() {
		return overlay;
	}
}
