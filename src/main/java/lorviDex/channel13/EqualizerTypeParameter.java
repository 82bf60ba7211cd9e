/*
 * Defines EQ bands whose filter type is an integer chosen from a four-entry list. Each of the four
 * nested variants differs only in the ChoiceConverter that getConverter builds. EqualizerBuilder
 * uses A or C for the first band and B or D for the last band, depending on the spec type.
 */
package lorviDex.channel13;

import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;
import lorviDex.convert.ValueConverter;
import lorviDex.equalizer2.EqChoices;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.provider.ConverterProvider;

/**
 * EQ band whose filter type is picked from a list of choices.
 */
public abstract class EqualizerTypeParameter extends SectionLib implements ConverterProvider
{
	/**
	 * The id and section are passed straight to SectionLib; this class adds only the
	 * ConverterProvider role.
	 */
	public EqualizerTypeParameter(int id, InputView section)
	{
		super(id, section);
	}

	/**
	 * Used for the first band when the spec type is 0.
	 */
	public static final class ToneTypeA extends EqualizerTypeParameter
	{
		public ToneTypeA(int id, InputView section)
		{
			super(id, section);
		}

		@Override
		public final ValueConverter getConverter()
		{
			// A new converter and array are built on each call. A and B mix one EqChoices entry
			// with three named Choice entries.
			return new ChoiceConverter("Type", new Choice[]
			{
			    EqChoices.choice(0, 0), new Choice("Deep", 4, 1), new Choice("Classic", 51, 2),
			    new Choice("Warm", 50, 3),
			});
		}
	}

	/**
	 * Used for the last band when the spec type is 0, with the same labels as ToneTypeA but
	 * different codes.
	 */
	public static final class ToneTypeB extends EqualizerTypeParameter
	{
		public ToneTypeB(int id, InputView section)
		{
			super(id, section);
		}

		@Override
		public final ValueConverter getConverter()
		{
			return new ChoiceConverter("Type", new Choice[]
			{
			    EqChoices.choice(0, 0), new Choice("Deep", 5, 1), new Choice("Classic", 53, 2),
			    new Choice("Warm", 52, 3),
			});
		}
	}

	/**
	 * Used for the first band when the spec type is not 0, and it takes all four entries from
	 * EqChoices.
	 */
	public static final class ToneTypeC extends EqualizerTypeParameter
	{
		public ToneTypeC(int id, InputView section)
		{
			super(id, section);
		}

		@Override
		public final ValueConverter getConverter()
		{
			return new ChoiceConverter("Type", new Choice[]
			{
			    EqChoices.choice(0, 0), EqChoices.choice(4, 1), EqChoices.choice(7, 2), EqChoices.choice(8, 3),
			});
		}
	}

	/**
	 * Used for the last band when the spec type is not 0.
	 */
	public static final class ToneTypeD extends EqualizerTypeParameter
	{
		public ToneTypeD(int id, InputView section)
		{
			super(id, section);
		}

		@Override
		public final ValueConverter getConverter()
		{
			return new ChoiceConverter("Type", new Choice[]
			{
			    EqChoices.choice(0, 0), EqChoices.choice(5, 1), EqChoices.choice(11, 2), EqChoices.choice(12, 3),
			});
		}
	}
}
