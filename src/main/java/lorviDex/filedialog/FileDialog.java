package lorviDex.filedialog;

import java.io.File;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * FileDialog is a convenience class to initiate file dialogs using the LWJGL
 * TinyFileDialogs library.
 */
public final class FileDialog {
	
	private String description;
	private String[] patterns = null;
	
	/**
	 * @param description description of the filter
	 * @param patterns array of patterns allowed
	 */
	public final void setFilter(String description, String... patterns) {
		this.description = description;
		this.patterns = patterns;
	}
	
	/**
	 * Opens a save dialog. If a file is chosen, it is forwarded to the
	 * FileSelectionListener, with the first pattern appended as extension
	 * when missing.
	 * 
	 * @param listener
	 *            listener to respond on successful closing of the file dialog
	 */
	public final void saveFile(final FileSelectionListener listener) {
		String result;
		PointerBuffer filterBuffer = null;
		// The filter strings live on the native stack and are only valid inside this block, so the
		// dialog must be called here.
		try (MemoryStack stack = MemoryStack.stackPush()) {
			if (patterns != null) {
				filterBuffer = stack.mallocPointer(patterns.length);
				for (String pattern : patterns) {
					filterBuffer.put(stack.UTF8("*." + pattern));
				}
				// Flips the buffer so the dialog reads the pointers from the start.
				filterBuffer.flip();
			}
			result = TinyFileDialogs.tinyfd_saveFileDialog("Save file", null, filterBuffer,
					description);
		}
		if (result != null) {
			// The extension is appended only when it is missing, e.g. "mix" with pattern "json"
			// becomes "mix.json".
			if (patterns != null && patterns.length > 0) {
				String ext = patterns[0];
				if(!result.endsWith("." + ext))result=result+"."+ext;
			}
			listener.fileSelected(new File(result));
		}
	}

	/**
	 * Replaces single and double quote characters in a string with '#'.
	 *
	 * @param input input String to escape
	 * @return escaped String
	 */
	public static String escapeQuotes(String input) {
		// Both ' and " become #, e.g. a"b'c becomes a#b#c.
		return input.replace("\'", "#").replace("\"", "#");
	}
	
	/**
	 * Opens a load dialog. If a file is chosen, it is forwarded to the
	 * FileSelectionListener.
	 * 
	 * @param listener
	 *            listener to respond on successful closing of the file dialog
	 */
	public final void openFile(final FileSelectionListener listener) {
		String result;
		PointerBuffer filterBuffer = null;
		try (MemoryStack stack = MemoryStack.stackPush()) {
			if (patterns != null) {
				filterBuffer = stack.mallocPointer(patterns.length);
				for (String pattern : patterns) {
					filterBuffer.put(stack.UTF8("*." + pattern));
				}
				filterBuffer.flip();
			}
			result = TinyFileDialogs.tinyfd_openFileDialog("Open file", null, filterBuffer, description, false);
		}
		if (result != null) {
            listener.fileSelected(new File(result));
        }
	}

	public interface FileSelectionListener {
		
		/**
		 * Called when a file was selected in a FileDialog
		 * 
		 * @param selectedFile
		 *            the selected file
		 */
		void fileSelected(File selectedFile);
	}
}
