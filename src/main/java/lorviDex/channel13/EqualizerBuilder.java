package lorviDex.channel13;

import lorviDex.channel.BusChannel;
import lorviDex.convert.ValueConverter;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.observe.Property;
import lorviDex.section.SectionBuilder;

/**
 * Builds the parametric EQ section of a bus channel.
 */
public final class EqualizerBuilder extends SectionBuilder<InputView, BusChannel>
{
	/**
	 * Constructor.
	 * 
	 * @param channel
	 *            The owner channel.
	 */
	public EqualizerBuilder(BusChannel channel)
	{
		super(channel);
	}

	/**
	 * Creates the EQ section with its four bands.
	 */
	public final InputView buildEqualizer()
	{
		final InputView section = new InputView(this.channel);
		// Owner bus type 0 binds the input PEQ switch, every other type the output PEQ switch; it
		// defaults off.
		section.add(this.bindParam(this.channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;",
		    this.channel.messageFactory.owner.busConfig.type == 0 ? "enPEQIn"
		        : "enOutputPEQIn"), false));
		
		final SectionLib[] shapes = new SectionLib[4];
		for (int i = 0; i < shapes.length; i++)
		{
			final SectionLib shape;
			// Only the first and last of the four bands get a selectable type; the middle bands
			// are plain sections.
			if (i == 0)
			{
				final EqualizerTypeParameter p;
				// Channel bus type 0 uses types A and B, every other type C and D.
				if (this.channel.busConfig.type == 0)
				{
					p = new EqualizerTypeParameter.ToneTypeA(i, section);
				}
				else
				{
					p = new EqualizerTypeParameter.ToneTypeC(i, section);
				}
				// The type is an integer message labelled by band index, initial 0, owned by the
				// band and registered for automation.
				final Property<Integer> port = this.paramFactory.createIntWith(this.channel.messageFactory
				    .shapeLabel(i), 0, p);
				
				p.setMessage(port);
				this.automation.register(port);
				shape = p;
			}
			else if (i + 1 == shapes.length)
			{
				final EqualizerTypeParameter p;
				if (this.channel.busConfig.type == 0)
				{
					p = new EqualizerTypeParameter.ToneTypeB(i, section);
				}
				else
				{
					p = new EqualizerTypeParameter.ToneTypeD(i, section);
				}
				final Property<Integer> shapeType = this.paramFactory.createIntWith(this.channel.messageFactory
				    .shapeLabel(i), 0, p);
				
				p.setMessage(shapeType);
				this.automation.register(shapeType);
				shape = p;
			}
			else
			{
				shape = new SectionLib(i, section);
			}
			final ValueConverter frequencyRange = this.context.params.frequencyRange;
			
			// Frequency, gain and width message names end with the band name of index i.
			shape.setFrequency(this.bindParam(this.channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enPEQFrequency" + this.channel.messageFactory.bandName(i)), 
				frequencyRange));
			shape.setGain(this.bindParam(this.channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enPEQGain" + this.channel.messageFactory.bandName(i)), this.context.params.gainRange));
			shape.setWidth(this.bindParam(this.channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enPEQWidth" + this.channel.messageFactory.bandName(i)), this.context.params.widthRange));
			shapes[i] = shape;
		}
		section.add(shapes);
				
		{
			// A null entry is appended after the bands.
			section.add((Object) null);
		}
		return section;
	}
}
