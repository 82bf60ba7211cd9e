/*
 * Builds the dynamics section of a send effect strip: an on switch, a model choice and nine band
 * parameters, all under the strip's base path. A ModelSelector watches the model choice and uses
 * createMode to build the document for the selected index, which becomes the channel's gate. For
 * this to work, the index order in modelNames, buildModelChoices and createMode must stay aligned.
 * The band hooks at the end turn band indices 0 and 4 into model selections 0 and 1.
 */
package lorviDex.compressor3;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel5.Channel;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.channelstrip2.TapFilterFactory;
import lorviDex.document.Document2;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.model2.FloatValue;
import lorviDex.params.FloatParam;
import lorviDex.datamodel.ParentNode;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.observe.Property;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.consoles.RoutingBase;
import lorviDex.effect.SendEffectStrip;

public final class GateModule2 extends EqSectionBase
{
	/**
	 * This is a single state object created with the module, and buildState returns this same
	 * instance on every call.
	 */
	final FloatValue params = new FloatValue();

	public GateModule2(SendEffectStrip strip, Channel channel)
	{
		super((ConsoleProcessingContext) strip.style, channel);

		final String basePath = strip.idGen.getBasePath();
		final Dispatcher dispatcher = strip.factory;

		setSourceSelector(new TapFilterFactory(strip, ".gatesc").create());


		// enable
		Property<Boolean> enabled = ((RoutingBase) strip.context).adapters.createBoolean(basePath + ".gate.on", false);
		setOnSwitch(enabled);
		dispatcher.onRemoved(enabled);

		// models
		Property<String> paramSource = ((RoutingBase) strip.context).adapters.createString(basePath + ".gate.mdl", modelNames[0], new ListItem[0]);
		dispatcher.onRemoved(paramSource);
		ChoiceProperty selector = new ChoiceProperty(paramSource, modelNames, GateModule2::buildModelChoices);


		// band params
		FloatParam[] bandParams = new FloatParam[9];
		// This creates params named basePath + ".gate.1" through ".gate.9", each starting at 0.
		// For example, i = 0 gives ".gate.1".
		for(int i = 0; i < bandParams.length; i++)
		{
			FloatParam button = new FloatParam(dispatcher, basePath + ".gate." + (i + 1), 0f);
			dispatcher.onRemoved(button);
			bandParams[i] = button;
		}

		// Only the seventh param, ".gate.7", gets the "gate" extra.
		bandParams[6].putExtra("gate", null);

		initRawBands(bandParams);

		// On a model change the new Effects is attached to the channel in install and the
		// previous one is disposed in release.
		model = new lorviDex.fxparams.ModelSelector<>(selector, bandParams, strip.context.isEngineStopped(), ((RoutingBase) strip.context).context.getExecutor(), new lorviDex.fxparams.ModelSelector.ModuleHandler()
		{
			@Override
			public ParentNode create(int id)
			{
				return createMode(id);
			}

			@Override
			public void install(ParentNode d)
			{
				Document2 eff = (Document2) d;
				channel.setGate(eff);
			}

			@Override
			public void release(ParentNode d)
			{
				((Document2) d).dispose();
			}
		});
		attach(model);

		// The channel gets a document for the currently selected model right away, built through
		// createMode. The cast assumes the selector's value is an Integer index.
		channel.setGate(createMode((Integer) selector.getValue()));
	}

	/**
	 * Position i is model index i, so the 14 codes cover indices 0 to 13.
	 */
	private final static String[] modelNames = new String[]{
		"GATE",
		"DUCK",
		"E88",
		"9000G",
		"D241",
		"DS902",
		"WAVE",
		"DEQ",
		"WARM",
		"76LA",
		"LA",
		"RIDE",
		"PSE",
		"CMB",
	};

	static AssistOption buildModelChoices()
	{
		return new AssistOption("Model", new ChoiceItem[]{
				new ChoiceItem("Gate", 0, 0),
				new ChoiceItem("Ducker", 1, 1),
				new ChoiceItem("Even 88 Gate", 2, 2),
				new ChoiceItem("Soul 9000 Gate", 3, 3),
				new ChoiceItem("Draw More 241", 4, 4),
				new ChoiceItem("BDX902 DeEsser", 5, 5),

				new ChoiceItem("Wave Designer", 6, 6),
				new ChoiceItem("Dynamic EQ", 7, 7),
				new ChoiceItem("Soul Warmth Pre", 8, 8),

				new ChoiceItem("76 Limiter Amp", 9, 9),
				new ChoiceItem("LA Leveler", 10, 10),

				new ChoiceItem("Auto Rider", 11, 11),
				new ChoiceItem("PSE", 12, 12),
				new ChoiceItem("PSE / LA", 13, 13),
		});
	}

	@Override
	public FloatValue buildState()
	{
		return params;
	}

	@Override
	public Property<Float> getQ()
	{
		return null;
	}


	/**
	 * Each call builds a fresh document owned by this module. Any index outside 0 to 13 falls
	 * through to null.
	 */
	public Document2 createMode(int mode)
	{
		switch(mode)
		{
			case 0: return new BaseCompressor(this);
			case 1: return new BaseCompressor.CompressorVariant(this);

			case 2: return new ThresholdModule(this);
			case 3: return new GateModule(this);
			case 4: return new SlowReleaseModule(this);
			case 5: return new SidechainModule(this);
			case 6: return new MixModule(this);
			case 7: return new BandModule(this);
			case 8: return new SaturationModule(this);
			case 9: return new InputOutputModule(this);
			case 10: return new GainReductionModule(this, 0);
			case 11: return new TargetSpeedModule(this);
			case 12: return new FastPeakModule(this);
			case 13: return new CompressorModule(this);
		}
		return null;
	}

	@Override
	public int getBandCount()
	{
		// Model 0 reports no bands, and every other model, including 1, reports four.
		if(model.getValue() == 0) return 0;
		if(model.getValue() == 1) return 4;
		return 4;
	}

	@Override
	public boolean isBandActive(int index)
	{
		// Only indices 0 and 4 are active, which are the two indices that applyBand acts on.
		if(index == 0) return true;
		if(index == 4) return true;
		return false;
	}

	@Override
	public void applyBand(int index)
	{
		// Index 0 selects model 0 and index 4 selects model 1, with this module as the change
		// origin. Any other index does nothing.
		if(index == 0)
		{
			model.setValue(0, this);
		}
		else if(index == 4)
		{

			model.setValue(1, this);
		}
	}
}
