package lorviDex.cli;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The parser set up as MsDesktopLauncher.main sets it up. */
class CommandParserTest {

	private CommandParser parser;
	private Option.IntOption web, osc;
	private Option.StringOption ip, format, settingsDir, outputDir;
	private Option.IntOption scale;
	private Option.IntArrayOption mix;
	private CommandOption screenshot;

	/**
	 * This is rebuilt before every parse because parse writes into the option objects. An earlier
	 * or failed parse would otherwise leave its values behind.
	 */
	private void configure() {
		parser = new CommandParser();
		// Only the first '=' splits name from value, so -ip=mixer=1 gives the value mixer=1.
		parser.separator = '=';
		web = parser.addNumberOption( "-web", "web port" );
		osc = parser.addNumberOption( "-osc", "osc port" );
		ip = parser.addValueOption( "-ip", "console ip" );
		mix = new Option.IntArrayOption();
		mix.name = "-mixTarget";
		parser.options.add( mix );
		final Option.FlagOption flag = new Option.FlagOption();
		// The command is matched by its bare name, with no leading dash.
		flag.name = "screenshot";
		screenshot = new CommandOption( flag );
		parser.commands.add( screenshot );
		format = screenshot.addValueOption( "-format", "png or jpg" );
		format.value = "png";
		scale = screenshot.addNumberOption( "-scale", "dpi scale" );
		scale.value = 10;
		settingsDir = screenshot.addValueOption( "-settings", "settings" );
		// A noDefault option must be given once its command is used. A parse with only -settings
		// fails.
		settingsDir.noDefault = true;
		outputDir = screenshot.addValueOption( "-output", "output" );
		outputDir.noDefault = true;
	}

	@Test
	void parsesOptionsArraysAndTheScreenshotCommand() throws CommandParseException {
		configure();
		parser.parse( new String[] { "-web=8080", "-ip=mixer=1", "-mixTarget=1,2,5" } );
		assertEquals( 8080, web.getValue() );
		// An option that is not given keeps 0.
		assertEquals( 0, osc.getValue() );
		assertEquals( "mixer=1", ip.value );
		assertArrayEquals( new int[] { 1, 2, 5 }, mix.values );
		assertFalse( screenshot.flag.enabled );

		configure();
		parser.parse( new String[] { "screenshot", "-settings=/s", "-output=/o", "-scale=15" } );
		assertTrue( screenshot.flag.enabled );
		assertEquals( "/s", settingsDir.value );
		assertEquals( "/o", outputDir.value );
		assertEquals( 15, scale.value );
		// format keeps its preset png when -format is absent.
		assertEquals( "png", format.value );

		configure();
		assertThrows( CommandParseException.class, () -> parser.parse( new String[] { "-web=abc" } ) );
		configure();
		assertThrows( CommandParseException.class, () -> parser.parse( new String[] { "-nope=1" } ) );
		configure();
		assertThrows( CommandParseException.class, () -> parser.parse( new String[] { "screenshot", "-settings=/s" } ) );
		configure();
		// A number option with no '=' and value is rejected.
		assertThrows( CommandParseException.class, () -> parser.parse( new String[] { "-osc" } ) );
	}

}
