/*
 * Turns a slot's stored mode number into a new effect object, with one mode table for slot indices
 * 0 to 3 and another for higher slots. getModule picks the table by slotIndex and returns what the
 * matching factory builds, while getPorts walks a fixed range of mode numbers through the same
 * factory to list one ParameterInfo per mode. Both entry points are final, so a subclass changes
 * the available effects only by overriding createEffect and createEffectAlt. Mode numbers with no
 * case fall back to a ModuleSlot.
 */
package lorviDex.channel19;

import lorviDex.dynamics7.GainScaleTable;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.patch.EffectMode00;
import lorviDex.patch.EffectMode01;
import lorviDex.patch.EffectMode05;
import lorviDex.patch.EffectMode06;
import lorviDex.patch.EffectMode07;
import lorviDex.patch.EffectMode08;
import lorviDex.patch.EffectMode09;
import lorviDex.patch.EffectMode10;
import lorviDex.patch.EffectMode11;
import lorviDex.patch.EffectMode13;
import lorviDex.patch.EffectMode14;
import lorviDex.patch.EffectMode15;
import lorviDex.patch.EffectMode17;
import lorviDex.patch.EffectMode18;
import lorviDex.patch.EffectMode19;
import lorviDex.patch.EffectMode21;
import lorviDex.patch.EffectMode22;
import lorviDex.patch.EffectMode23;
import lorviDex.patch.EffectMode24;
import lorviDex.patch.EffectMode25;
import lorviDex.patch.EffectMode31;
import lorviDex.patch.EffectMode32;
import lorviDex.patch.EffectMode37;
import lorviDex.patch.EffectMode38;
import lorviDex.patch.EffectMode48;
import lorviDex.patch.EffectMode49;
import lorviDex.patch.EffectMode50;
import lorviDex.patch.EffectMode51;
import lorviDex.patch.EffectMode52;
import lorviDex.patch.EffectMode55;
import lorviDex.patch.EffectMode56;
import lorviDex.patch.EffectMode57;
import lorviDex.patch.EffectMode58;
import lorviDex.patch.EffectMode59;
import lorviDex.patch.EffectMode60;
import lorviDex.patch.GraphicEqEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel slot that creates its effect from the mode value, with one mode
 * list for slots below 4 and another for the remaining slots.
 */
public class EffectBank extends ChannelSlot {
	public EffectBank(lorviDex.effect.EffectChain<?> channel, int index, String pathPrefix, ConsoleBase console) {
		super(channel, index, pathPrefix, console);
	}


	@Override
	public final EffectNode<?> getModule(int mode) {
		// The same mode number means different effects in the two tables: mode 0 yields
		// EffectMode00 on slots 0 to 3 but a Dual GEQ on slot 4 and above.
		if (slotIndex < 4) {
			return this.createEffect(mode);
		}
		return this.createEffectAlt(mode);
	}

	@Override
	public final ParameterInfo[] getPorts() {
		// Each call builds a fresh effect instance for every listed mode into a new list, so
		// nothing is kept between calls.
		List<ParameterInfo> list = new ArrayList<>();

		if (slotIndex < 4) {
			// Covers modes 0 to 60, 61 entries; with this class's createEffect, modes 39 to 60
			// have no case and are listed as ModuleSlot nodes.
			for (int j = 0; j <= 60; j++) {
				EffectNode<?> node = this.createEffect(j);
				list.add(new ParameterInfo(node, j));
			}
		} else {
			// Covers modes 0 to 49; here only 0 to 19 have a case, so the remaining 30 entries are
			// ModuleSlot nodes.
			for (int j = 0; j < 50; j++) {
				EffectNode<?> node = this.createEffectAlt(j);
				list.add(new ParameterInfo(node, j));
			}
		}

		return list.toArray(new ParameterInfo[0]);
	}

	/**
	 * Creates an effect by mode index for slots below 4.
	 * 
	 * @return a {@link ModuleSlot} if no declared module matches
	 */
	protected EffectNode<?> createEffect(int mode) {
		// The case number is the mode value and does not follow the class suffix: mode 1 builds
		// EffectMode05 and mode 4 builds EffectMode01.
		switch (mode) {
			case 0:
				return new EffectMode00(this);
			case 1:
				return new EffectMode05(this);
			case 2:
				return new EffectMode06(this);
			case 3:
				return new EffectMode07(this);
			case 4:
				return new EffectMode01(this);
			case 5:
				return new EffectMode08(this);
			case 6:
				return new EffectMode09(this);
			case 7:
				return new EffectMode10(this);
			case 8:
				return new EffectMode11(this);
			case 9:
				return new EffectMode13(this);
			case 10:
				return new EffectMode14(this);
			case 11:
				return new EffectMode15(this);
			case 12:
				return new EffectMode17(this);
			case 13:
				return new EffectMode18(this);
			case 14:
				return new EffectMode19(this);
			case 15:
				return new EffectMode21(this);
			case 16:
				return new EffectMode22(this);
			case 17:
				return new EffectMode23(this);
			case 18:
				return new EffectMode24(this);
			case 19:
				return new EffectMode25(this);
			// The graphic EQ variants differ only by the second argument, 2 for the Dual labels
			// and 1 for the Stereo ones, and by the label text.
			case 20:
				return new GraphicEqEffect(this, 2, "Dual GEQ");
			case 21:
				return new GraphicEqEffect(this, 1, "Stereo GEQ");
			case 22:
				return new GraphicEqEffect(this, 2, "Dual TruEQ");
			case 23:
				return new GraphicEqEffect(this, 1, "Stereo TruEQ");
			case 24:
				return new EffectMode31(this);
			case 25:
				return new EffectMode32(this);
			case 26:
				return new EffectMode37(this);
			case 27:
				// Each call creates its own GainScaleTable.
				return new EffectMode38(this, new GainScaleTable());
			case 28:
				return new EffectMode48(this);
			case 29:
				return new EffectMode49(this);
			case 30:
				return new EffectMode50(this);
			case 31:
				return new EffectMode51(this, 0);
			case 32:
				return new EffectMode52(this);
			case 33:
				return new EffectMode55(this);
			case 34:
				return new EffectMode56(this);
			case 35:
				return new EffectMode57(this);
			case 36:
				return new EffectMode58(this);
			case 37:
				return new EffectMode59(this);
			case 38:
				return new EffectMode60(this);
			default:
				return new ModuleSlot(this);
		}
	}


	/**
	 * Creates an effect by mode index for slots 4 and above.
	 *
	 * @return a {@link ModuleSlot} if no module matches
	 */
	protected EffectNode<?> createEffectAlt(int mode) {
		// Modes 0 to 16 build the same classes, in the same order, as modes 20 to 36 of
		// createEffect, so a low-slot mode in that span maps here by subtracting 20, e.g.
		// EffectMode48 is mode 28 there and 8 here.
		switch (mode) {
			case 0:
				return new GraphicEqEffect(this, 2, "Dual GEQ");
			case 1:
				return new GraphicEqEffect(this, 1, "Stereo GEQ");
			case 2:
				return new GraphicEqEffect(this, 2, "Dual TruEQ");
			case 3:
				return new GraphicEqEffect(this, 1, "Stereo TruEQ");
			case 4:
				return new EffectMode31(this);
			case 5:
				return new EffectMode32(this);
			case 6:
				return new EffectMode37(this);
			case 7:
				return new EffectMode38(this, new GainScaleTable());
			case 8:
				return new EffectMode48(this);
			case 9:
				return new EffectMode49(this);
			case 10:
				return new EffectMode50(this);
			case 11:
				return new EffectMode51(this, 0);
			case 12:
				return new EffectMode52(this);
			case 13:
				return new EffectMode55(this);
			case 14:
				return new EffectMode56(this);
			case 15:
				return new EffectMode57(this);
			case 16:
				return new EffectMode58(this);
			// Modes 17 to 19 reuse the classes of low-slot modes 11, 12 and 14; EffectMode59 and
			// EffectMode60 have no mode in this table.
			case 17:
				return new EffectMode15(this);
			case 18:
				return new EffectMode17(this);
			case 19:
				return new EffectMode19(this);
			default:
				return new ModuleSlot(this);
		}
	}
}
