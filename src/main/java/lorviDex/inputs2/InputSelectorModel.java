/*
 * Table model for input selection. The factory fills the source columns (items), the effect port
 * rows (stereoItems) and the Dante handles. findColumns builds a fresh set of insert-point rows
 * for the input, mix, main and matrix buses each time it is called. resolveAddress rebuilds the
 * effect-chain cells through populateItems and looks up a cell by its span. Edits go into the
 * action queue, and values are written to slot 0 of a binding's start.
 */
package lorviDex.inputs2;

import lorviDex.util.Pair;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InsertSlot;
import lorviDex.routing.BusRouteConfig;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer25.Dm7Config;
import lorviDex.observe.Property;
import lorviDex.patching.SourceSelector;
import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * InputSelector Table model
 */

public final class InputSelectorModel extends TableModel.AbstractModel
{
	private final MixerDevice context;
	/**
	 * Package-private and set only by InputSelectorFactory.createModel. Until then getColumns and
	 * getRows return null.
	 */
	RowSet<Track> items;
	RowSet<Bounds> stereoItems;
	/**
	 * One property per Dante input port, in port order.
	 */
	public final List<Property<Integer>> sourceHandles = new ArrayList<>();


	InputSelectorModel(MixerDevice context)
	{
		this.context = context;
	}


	@Override
	public RowSet<Track> findColumns(int mode)
	{
		// The mode argument is ignored. The rows always come in the order input, mix, main,
		// matrix.
		RowSet<Track> buses = new RowSet<>();
		buses.addRow(setPropertyValue(((Dm7Config) context.model).inputBus));
		buses.addRow(setPropertyValue(((Dm7Config) context.model).mixBus));
		buses.addRow(setPropertyValue(((Dm7Config) context.model).mainBus));
		buses.addRow(setPropertyValue(((Dm7Config) context.model).matrixBus));
		return buses;
	}


	@Override
	public void applyChange(Row<Bounds> row, Bounds cell, ActionQueue undo)
	{
		// Every change is queued with both trailing arguments set to 0.
		undo.enqueueChange(row, cell, 0, 0);
	}


	@Override
	public void setValue(Binding binding, Object value)
	{
		// The value always goes into slot 0 of the binding's start.
		binding.getStart().setValue(0, value);
	}


	@Override
	public RowSet<Track> getColumns(int mode)
	{
		return items;
	}


	@Override
	public RowSet<Bounds> getRows()
	{
		return stereoItems;
	}


	@Override
	public Snapshot.Option[] getItems()
	{
		// Only one option exists, "Input" at index 0.
		return new Snapshot.Option[]{
				new Snapshot.Option(0, "Input")
		};
	}


	/**
	 * Builds a row of insert points for the channels of a bus.
	 */
	private Row<Track> setPropertyValue(BusRouteConfig bus)
	{
		int type;
		// Only bus types 0, 4, 6 and 7 have an insert base address. Any other type throws a
		// RuntimeException.
		switch(bus.type)
		{
			case 0:
				type = 0x13C000;
				break;
			case 4:
				type = 0x13E000;
				break;
			case 6:
				type = 0x142000;
				break;
			case 7:
				type = 0x140000;
				break;
			default:
				throw new RuntimeException();
		}

		final Row<Track> row = new Row<>(bus.name, 0);
		final List<Channel> channels = context.createPresenter(bus);

		for(int i = 0; i < channels.size(); i++)
		{
			int ch = i;

			// Type 6 channels pack into pairs, so channel 3 maps to (1 << 4) + 1 = 0x11.
			if(bus.type == 6)
			{
				// Main bus channels map as L/R pairs: 0x00, 0x01, 0x10, 0x11, ...
				int index = i;
				ch = (index / 2 << 0x04) + index % 2;
			}

			final InsertSlot[] ins = channels.get(i).getInserts();
			for(int j = 0; j < ins.length; j++)
			{
				// Each insert slot is 16 apart from the last, so for base 0x13C000 insert j = 2
				// gives 0x13C020 before the channel is encoded in.
				int address = type + (j << 0x04); // Insert
				address = SourceSelector.channelCodec.mapValue(address, ch);

				// Labels run "Ins A", "Ins B" and so on, from character 65 + j.
				final Track insNode = new Track(address, new StringBuilder("Ins ").append((char) (65+j)).toString());
				insNode.source = channels.get(i);
				insNode.sendMap = new Pair<>(ins[j], 0);
				row.cells.add(insNode);
			}
		}
		return row;
	}


	public int resolveAddress(int address, int stageIdx)
	{
		// The rows are rebuilt on every call. The first cell whose span start equals address and
		// whose span length equals stageIdx wins. If no cell matches, or there is no effect chain,
		// the result is 0.
		final RowSet<Track> rows = new RowSet<>();
		populateItems(rows);
		for(final Row<Track> row : rows)
			for(Track cell : row.cells)
				if(cell.span != null && cell.span.start == address && cell.span.length == stageIdx)
					return cell.index;
		return 0; // unmapped
	}


	public void populateItems(RowSet<Track> result)
	{
		// With no effect chain, nothing is added to result.
		final EffectChain chain = context.effects;
		if(chain == null)
			return;

		final Row<Track> premiumA = new Row<>("Premium A", 0x66000);
		addPairs(premiumA, chain.getModuleList(0x03), "Prem A ");
		result.addRow(premiumA);
		final Row<Track> premiumB = new Row<>("Premium B", 0x66080);
		addPairs(premiumB, chain.getModuleList(0x04), "Prem B ");
		result.addRow(premiumB);
		final Row<Track> premiumC = new Row<>("Premium C", 0x66100);
		addPairs(premiumC, chain.getModuleList(0x05), "Prem C ");
		result.addRow(premiumC);
		final Row<Track> premiumD = new Row<>("Premium D", 0x66180);
		addPairs(premiumD, chain.getModuleList(0x06), "Prem D ");
		result.addRow(premiumD);
		final Row<Track> fx = new Row<>("FX", 0x6C000);
		addPairs(fx, chain.getModuleList(0), "FX ");
		result.addRow(fx);

		// One EQ module list is split into two rows of 16. List.get throws if it holds fewer than
		// 32 instances.
		final List<EffectNode<?>> eqInstances = chain.getModuleList(1);
		final Row<Track> eqLow = new Row<>("EQ 1-16", 0x68000);
		addPairRange(eqLow, eqInstances, "EQ ", 0, 16);
		result.addRow(eqLow);
		final Row<Track> eqHigh = new Row<>("EQ 17-32", 0x68001);
		addPairRange(eqHigh, eqInstances, "EQ ", 16, 16);
		result.addRow(eqHigh);
	}

	private static void addPairs(Row<Track> row, List<EffectNode<?>> instances, String prefix)
	{
		addPairRange(row, instances, prefix, 0, instances.size());
	}


	private static void addPairRange(Row<Track> row, List<EffectNode<?>> instances, String prefix, int offset, int count)
	{
		for(int i = 0; i < count; i++)
		{
			final EffectNode e = instances.get(i + offset);
			// With i = 1 and offset 16, this gives idx 0x10, cells encoded from (row.index, 0x10)
			// and (row.index, 0x11), and labels "EQ 18L" and "EQ 18R".
			int idx = i << 0x04;
			final Track left = new Track(SourceSelector.channelCodec.mapValue(row.index, idx), prefix + (i+offset+1) + "L");
			left.span = new Track.Span(e, 0);
			row.cells.add(left);
			final Track right = new Track(SourceSelector.channelCodec.mapValue(row.index, idx + 1), prefix + (i+offset+1) + "R");
			right.span = new Track.Span(e, 1);
			row.cells.add(right);
		}
	}
}
