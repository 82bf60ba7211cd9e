package lorviDex.encoding;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 with flags: NO_PADDING (1) leaves out the trailing '=', NO_WRAP (2) keeps the text on one
 * line (else lines of 76 characters, each ended by a line break), CRLF (4) ends lines with "\r\n",
 * URL_SAFE (8) uses '-' and '_' in place of '+' and '/'.
 */
public final class Base64Codec {

	private static final int NO_PADDING = 1;
	private static final int NO_WRAP = 2;
	private static final int CRLF = 4;
	private static final int URL_SAFE = 8;

	private static final int LINE_LENGTH = 76;

	private Base64Codec() {}

	/**
	 * Line breaks and other white space are skipped and padding is optional; a character outside
	 * the alphabet throws IllegalArgumentException.
	 */
	public static byte[] decode( String str, int flags ) {
		// All white space is removed first, including spaces inside the text, because the basic
		// decoder rejects line breaks.
		final String text = str.replaceAll( "\\s", "" );
		// Only URL_SAFE affects decoding. The other flags are ignored here.
		final Base64.Decoder decoder = ( flags & URL_SAFE ) != 0 ? Base64.getUrlDecoder() : Base64.getDecoder();
		return decoder.decode( text );
	}

	public static String encodeToString( byte[] input, int flags ) {
		Base64.Encoder encoder = ( flags & URL_SAFE ) != 0 ? Base64.getUrlEncoder() : Base64.getEncoder();
		// Without this flag the output is padded with '=' to a multiple of four characters.
		if( ( flags & NO_PADDING ) != 0 ) {
			encoder = encoder.withoutPadding();
		}
		final String text = new String( encoder.encode( input ), StandardCharsets.US_ASCII );
		if( ( flags & NO_WRAP ) != 0 ) {
			return text;
		}
		final String lineEnd = ( flags & CRLF ) != 0 ? "\r\n" : "\n";
		final StringBuilder wrapped = new StringBuilder();
		// Every line ends with the line end, the last one too. For example, 100 characters give 76
		// plus an end and 24 plus an end. Empty input gives an empty string.
		for( int start = 0; start < text.length(); start += LINE_LENGTH ) {
			wrapped.append( text, start, Math.min( text.length(), start + LINE_LENGTH ) ).append( lineEnd );
		}
		return wrapped.toString();
	}

}
