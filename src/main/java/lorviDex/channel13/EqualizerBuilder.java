/*
 * Assembles a four-band parametric EQ section for a bus channel and returns it as an InputView.
 * The first and last bands are type-selectable EqualizerTypeParameter subclasses, and the two
 * middle bands are plain SectionLib bands. Every band gets frequency, gain and Q controls whose
 * message names end in the band's name. The bands are attached to the section only after all four
 * are built, and then the selection is reset.
 */
package lorviDex.channel13;

import lorviDex.channel12.ChannelModule;
import lorviDex.choice.Choices;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.observe.Property;
import lorviDex.channel6.TypedFactoryChannel;

/**
 * Builds the parametric EQ section of a bus channel.
 */
public final class EqualizerBuilder extends TypedFactoryChannel<InputView, ChannelModule>
{
	/**
	 * Constructor.
	 * 
	 * @param channel
	 *            The owner channel.
	 */
	public EqualizerBuilder(ChannelModule channel)
	{
		// The owner channel supplies the factory, parameter factory, automation and channelInput
		// ranges that the build methods read.
		super(channel);
	}

	/**
	 * Creates the EQ section with its four bands.
	 */
	public final InputView buildEqualizer()
	{
		// The section is created first so that each band and its on switch can be bound to it.
		final InputView section = new InputView(this.factory);
		// The on-switch name depends on the owner's spec type: type 0 uses the plain EQ name and
		// every other type uses the output EQ name.
		section.bindOnSwitch(this.createBoolControl(this.factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;",
		    this.factory.paramFactory.owner.spec.type == 0 ? "enPEQIn"
		        : "enOutputPEQIn"), false));
		
		// The array length fixes the band count at four, and it also decides which index counts as
		// the last band.
		final SectionLib[] shapes = new SectionLib[4];
		for (int i = 0; i < shapes.length; i++)
		{
			final SectionLib shape;
			// Band 0 takes ToneTypeA when the factory's spec type is 0 and ToneTypeC otherwise.
			if (i == 0)
			{
				final EqualizerTypeParameter p;
				if (this.factory.spec.type == 0)
				{
					p = new EqualizerTypeParameter.ToneTypeA(i, section);
				}
				else
				{
					p = new EqualizerTypeParameter.ToneTypeC(i, section);
				}
				// The band, which supplies its own choice converter, is passed to createIntFrom
				// together with 0, and the returned integer becomes the band's type selector.
				final Property<Integer> port = this.paramFactory.createIntFrom(this.factory.paramFactory
				    .shapeLabel(i), 0, p);
				
				p.setType(port);
				// Only the type selector is registered with automation here; the float controls
				// come from createFloatControl instead.
				this.automation.register(port);
				shape = p;
			}
			else if (i + 1 == shapes.length)
			{
				// The last band, index 3, takes ToneTypeB for spec type 0 and ToneTypeD otherwise,
				// mirroring band 0.
				final EqualizerTypeParameter p;
				if (this.factory.spec.type == 0)
				{
					p = new EqualizerTypeParameter.ToneTypeB(i, section);
				}
				else
				{
					p = new EqualizerTypeParameter.ToneTypeD(i, section);
				}
				final Property<Integer> shapeType = this.paramFactory.createIntFrom(this.factory.paramFactory
				    .shapeLabel(i), 0, p);
				
				p.setType(shapeType);
				this.automation.register(shapeType);
				shape = p;
			}
			else
			{
				// Bands 1 and 2 have no type selector.
				shape = new SectionLib(i, section);
			}
			// Every band shares the same frequency scale, gain range and Q range from
			// channelInput.
			final Choices frequencyRange = this.channelInput.frequencyScale;
			
			shape.setFrequency(this.createFloatControl(this.factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enPEQFrequency" + this.factory.paramFactory.bandName(i)), 
				frequencyRange));
			shape.setGain(this.createFloatControl(this.factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enPEQGain" + this.factory.paramFactory.bandName(i)), this.channelInput.gainRange));
			shape.setQ(this.createFloatControl(this.factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enPEQWidth" + this.factory.paramFactory.bandName(i)), this.channelInput.eqQ));
			// Each slot is filled before setBands is called, so no band in the array is null.
			shapes[i] = shape;
		}
		section.setBands(shapes);
				
		{
			// Brings the views up to date once the bands are set.
			section.setSelection(null);
		}
		return section;
	}
}
