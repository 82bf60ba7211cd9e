/*
 * Builds the input routing for a strip: a name property paired with the display label and, when
 * slot 3 is present, a source selection kept in two forms. The string form is a prefixed name such
 * as "aes." followed by an index, and the integer forms are an index and a kind. Two listeners
 * keep the forms in step: one parses the string into the integers, and the other rebuilds the
 * string from them.
 */
package lorviDex.channel25;

import lorviDex.channel6.InputRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DelegatingAdapter;
import lorviDex.routing.ValueCurve;
import lorviDex.routing.ValueRange;
import lorviDex.channelsupport.Validators;
import lorviDex.util.ByteStrings;
import lorviDex.items.ListItem;

public final class SourceSection
extends
TypedFactoryChannel
<  InputRouting, ChannelStripFactory>
{
	private final String label;


	public SourceSection(
		final ChannelStripFactory parent,
		final String name
		)
	{
		super( parent );
		this.label = name;
	}


	public
	InputRouting buildSource ()
	{
		final InputRouting model = new InputRouting ();

		// The stored name starts empty and passes through the default validators. The label that
		// ChannelStripFactory builds from the spec prefix and strip label is given to the adapter
		// alongside it.
		final DelegatingAdapter < String > name =

			new DelegatingAdapter<>(

				this.paramFactory

				.createString(
					this.factory.prefixes.basePrefix()
					+ ".name"
					, ""
					, Validators.DEFAULT_VALIDATORS )

				, this.label
				);

		model.setPropertyValue ( name );
		this.automation.register ( name );


		if(
			this.factory

			.hasSlot ( 3 ))
		{
			final Property < String > sourceName =

				this.paramFactory

				.createString(
					this.factory.prefixes.basePrefix()
					+ ".src"
					, ""
					, new ListItem[0]
					);

			this.automation.register ( sourceName );

			// The index and kind are created with a null key, over a ValueRangeSource or
			// ValueCurveSource for this channel and node. Neither is registered with automation.
			final Property < Integer > iname =

				this.paramFactory

				.createIntWith(
					null
					, 0

					, new ValueRange.ValueRangeSource(
						this.channel
						, this.factory.node
						, 0 )
					);

			final Property < Integer > kind =

				this.paramFactory

				.createIntWith(
					null
					, 0

					, new ValueCurve.ValueCurveSource(
						this.channel
						, this.factory.node
						, 0 )
					);

			// The reader acts only on changes with a null knownUpdate and writes with null. The
			// writer acts only on non-null ones and passes that value on. So if setValue's second
			// argument reaches listeners as knownUpdate, neither listener re-triggers the other.
			sourceName.addListener (
				new SourceNameReader(
					iname, kind ) );

			iname.addListener (
				new SourceNameWriter(
					iname, kind, sourceName ) );


			model.setSource ( iname, kind );
		}

		return model;
	}


	/** Source name prefixes and the kind value each one stands for. */
	@SuppressWarnings("unchecked")
	private static
	final ChoiceOption < String > [] kindPrefixes = new ChoiceOption[] {
		ChoiceOption.of (
			"i.", 0 )
		, ChoiceOption.of (
			"aes.", 1 )
		, ChoiceOption.of (
			"net.", 2 )
		, ChoiceOption.of (
			"madi.", 3 )
		} ;


	/** Splits a changed source name into its kind and index. */
	static final
	class SourceNameReader
	implements
	DataListener
	{
		private final
		Property < Integer > kindTarget ;

		private final
		Property < Integer > valueTarget ;


		private
		SourceNameReader(
			final Property< Integer > valueTarget
			, final Property< Integer > kindTarget )
		{
			super ();
			this.valueTarget = valueTarget;
			this.kindTarget = kindTarget;
		}


		@Override
		public void dataChanged(
		final Object  newValue
		, final Object  knownUpdate )
		{
			if (knownUpdate != null )
			{
				return;
			}

			final String name = (String) newValue;
			String prefix;

			for (final ChoiceOption
				< String > option
				: SourceSection.kindPrefixes)
			{
				prefix = option.label;

				// The first matching prefix sets the kind, so "madi.5" sets kind 3. With no match,
				// the kind keeps its old value.
				if (name.startsWith( prefix))
				{
					this.kindTarget.setValue(
						option.index
						, null );

					break ;
				}
			}

			// The index is parsed from the whole name, prefix included, and is set whether or not
			// a prefix matched.
			final int index =

				ByteStrings.parseIndex ( name );

			this.valueTarget.setValue(
				index, null );
		}
	}

	/** Rebuilds the source name from the current kind and index. */
	static final
	class SourceNameWriter
	implements
	DataListener
	{
		private final
		Property < Integer > indexSource ;

		private final
		Property < Integer > kindSource ;

		private final
		Property < String > nameTarget ;


		private
		SourceNameWriter(
			final Property <
				Integer > indexSource,
			final Property <
				Integer > kindSource,
			final Property <
				String > nameTarget
			)
		{
			super ();
			this.indexSource = indexSource;
			this.kindSource = kindSource;
			this.nameTarget = nameTarget;
		}


		@Override
		public void dataChanged(
		final Object  newValue
		, final Object  knownUpdate )
		{
			if (knownUpdate == null )
				return ;

			final int kind =

				this.kindSource
				.getValue ();

			// "i." is the fallback when the kind matches no entry, so kind 9 with index 4 gives
			// "i.4", while kind 2 with index 4 gives "net.4".
			String prefix  =
				"i.";

			for (final ChoiceOption
				< String > option
				: SourceSection.kindPrefixes )
			{
				if ( option.index != kind)
				{
					continue ;
				}

				prefix = option.label;
				break ;
			}

			final String name =
				prefix + this.indexSource.getValue() ;

			this.nameTarget.setValue(
				name, knownUpdate);
		}
	}
}
