/*
 * Builds a two-band cut filter for a channel: a DefaultFilterStage whose ranges come from the
 * style's eq layout, holding a section list with one on switch, a low-cut section and a high-cut
 * section. Each value is a metering property at the descriptor's base path plus a key, and each is
 * registered with automation.
 */
package lorviDex.filter4;

import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.bindings.MuteParamControl;
import lorviDex.descriptor.FilterDescriptor;
import lorviDex.gq.ChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionNode;

public class CutoffFilter extends
		TypedFactoryChannel<FilterStage, ChannelProcessor> {

	protected final FilterDescriptor filterLayout;

	public CutoffFilter(ChannelProcessor c, FilterDescriptor layout) {
		super(c);
		this.filterLayout = layout;
	}

	public FilterStage buildFilter() {
		// The stage takes its ranges and default slopes from here; the chain is attached only at
		// the end, so the stage has no sections until then.
		FilterStage mf = new DefaultFilterStage(factory.style.eqLayout);

		SectionList fc = new SectionList();

		// common part
		{
			final Property on = super.channel.metering
					.createBoolean(this.filterLayout.basePath() + "/"
							+ this.filterLayout.onKey(),
							false);
			super.automation.register(on);
			// The on switch defaults to false, so the chain starts disabled.
			fc.setEnabled(new MuteParamControl(on));
		}

		{
			SectionLib cl = new SectionLib.Entry(0, mf,
					"Lowcut", "LC"); //$NON-NLS-1$ //$NON-NLS-2$
			final Property l = super.channel.metering.createFloatWith(this.filterLayout
					.basePath() + "/"
					+ this.filterLayout.lowCutKey(),
					10699.0F, super.channelInput
							.getParam("scLc")); //$NON-NLS-1$
			super.automation.register(l);
			cl.setValue(l);

			final SectionLib cfd = new SectionLib.Entry(1, mf,
					"Highcut", "HC"); //$NON-NLS-1$ //$NON-NLS-2$
			final Property h = super.channel.metering.createFloatWith(this.filterLayout
					.basePath() + "/"
					+ this.filterLayout.highCutKey(),
					56622.0F, super.channelInput
							.getParam("scHc")); //$NON-NLS-1$
			super.automation.register(h);
			cfd.setValue(h);

			fc.setSections(new SectionNode[] { cl, cfd });
		}
		mf.setFilterChain(fc);

		return mf;
	}

}
