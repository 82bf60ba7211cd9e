/*
 * Replaces both mode tables of EffectBank with larger ones while keeping its slot-index dispatch
 * and its ports listing. The low-slot table has a case for every mode 0 to 60, so the 61-entry
 * listing for slots 0 to 3 holds no ModuleSlot fallback. The high-slot table covers modes 0 to 33,
 * leaving 34 to 49 of that listing as ModuleSlot nodes. The numbering differs from EffectBank's,
 * so one stored mode value selects a different effect depending on which of the two banks owns the
 * slot.
 */
package lorviDex.channel19;

import lorviDex.dynamics7.GainScaleTable;
import lorviDex.dynamics7.ModulatorFactory;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.patch.EffectMode00;
import lorviDex.patch.EffectMode01;
import lorviDex.patch.EffectMode02;
import lorviDex.patch.EffectMode03;
import lorviDex.patch.EffectMode04;
import lorviDex.patch.EffectMode05;
import lorviDex.patch.EffectMode06;
import lorviDex.patch.EffectMode07;
import lorviDex.patch.EffectMode08;
import lorviDex.patch.EffectMode09;
import lorviDex.patch.EffectMode10;
import lorviDex.patch.EffectMode11;
import lorviDex.patch.EffectMode12;
import lorviDex.patch.EffectMode13;
import lorviDex.patch.EffectMode14;
import lorviDex.patch.EffectMode15;
import lorviDex.patch.EffectMode16;
import lorviDex.patch.EffectMode17;
import lorviDex.patch.EffectMode18;
import lorviDex.patch.EffectMode19;
import lorviDex.patch.EffectMode20;
import lorviDex.patch.EffectMode21;
import lorviDex.patch.EffectMode22;
import lorviDex.patch.EffectMode23;
import lorviDex.patch.EffectMode24;
import lorviDex.patch.EffectMode25;
import lorviDex.patch.EffectMode26;
import lorviDex.patch.EffectMode31;
import lorviDex.patch.EffectMode32;
import lorviDex.patch.EffectMode33;
import lorviDex.patch.EffectMode34;
import lorviDex.patch.EffectMode35;
import lorviDex.patch.EffectMode36;
import lorviDex.patch.EffectMode37;
import lorviDex.patch.EffectMode38;
import lorviDex.patch.EffectMode39;
import lorviDex.patch.EffectMode40;
import lorviDex.patch.EffectMode41;
import lorviDex.patch.EffectMode42;
import lorviDex.patch.EffectMode43;
import lorviDex.patch.EffectMode44;
import lorviDex.patch.EffectMode45;
import lorviDex.patch.EffectMode46;
import lorviDex.patch.EffectMode47;
import lorviDex.patch.EffectMode48;
import lorviDex.patch.EffectMode49;
import lorviDex.patch.EffectMode50;
import lorviDex.patch.EffectMode51;
import lorviDex.patch.EffectMode52;
import lorviDex.patch.EffectMode53;
import lorviDex.patch.EffectMode54;
import lorviDex.patch.EffectMode55;
import lorviDex.patch.EffectMode56;
import lorviDex.patch.EffectMode57;
import lorviDex.patch.EffectMode58;
import lorviDex.patch.EffectMode59;
import lorviDex.patch.EffectMode60;
import lorviDex.patch.GraphicEqEffect;

/**
 * Effect bank with the larger set of effect modes.
 */
public final class ExtendedEffectBank extends EffectBank {

	/**
	 * Accepts only an ExtendedChannelChain as the chain but otherwise passes every argument
	 * straight to EffectBank.
	 */
	public ExtendedEffectBank( ExtendedChannelChain c, int i, String p, ConsoleBase con)
	{
		super( c, i, p, con );
	}


	/**
	 * Creates an effect by mode index for slots below 4.
	 *
	 * @return a {@link ModuleSlot} if no declared module matches the mode index
	 */
	@Override
	protected final EffectNode<?> createEffect( int mode )
	{
		// Modes 0 to 26 and 31 to 60 build the EffectMode class with the same number, so mode 1 is
		// EffectMode01 here while EffectBank maps mode 1 to EffectMode05.
		switch( mode )
		{
			case  0: return new EffectMode00( this );
			case  1: return new EffectMode01( this );
			case  2: return new EffectMode02( this );
			case  3: return new EffectMode03( this );
			case  4: return new EffectMode04( this );
			case  5: return new EffectMode05( this );
			case  6: return new EffectMode06( this );
			case  7: return new EffectMode07( this );
			case  8: return new EffectMode08( this );
			case  9: return new EffectMode09( this );
			case 10: return new EffectMode10( this );
			case 11: return new EffectMode11( this );
			case 12: return new EffectMode12( this );
			case 13: return new EffectMode13( this );
			case 14: return new EffectMode14( this );
			case 15: return new EffectMode15( this );
			case 16: return new EffectMode16( this );
			case 17: return new EffectMode17( this );
			case 18: return new EffectMode18( this );
			case 19: return new EffectMode19( this );
			case 20: return new EffectMode20( this );
			case 21: return new EffectMode21( this );
			case 22: return new EffectMode22( this );
			case 23: return new EffectMode23( this );
			case 24: return new EffectMode24( this );
			case 25: return new EffectMode25( this );
			case 26: return new EffectMode26( this );
			// Modes 27 to 30 fill the gap before EffectMode31 with the four graphic EQ variants,
			// which EffectBank numbers 20 to 23 on low slots.
			case 27: return new GraphicEqEffect( this, 2, "Dual GEQ" );
			case 28: return new GraphicEqEffect( this, 1, "Stereo GEQ" );
			case 29: return new GraphicEqEffect( this, 2, "Dual TruEQ" );
			case 30: return new GraphicEqEffect( this, 1, "Stereo TruEQ" );
			case 31: return new EffectMode31( this );
			case 32: return new EffectMode32( this );
			case 33: return new EffectMode33( this );
			case 34: return new EffectMode34( this );
			case 35: return new EffectMode35( this );
			case 36: return new EffectMode36( this );
			case 37: return new EffectMode37( this );
			// Modes 38 to 40 each get a newly created helper object per call, so no GainScaleTable
			// or ModulatorFactory is shared between effect instances.
			case 38: return new EffectMode38( this, new GainScaleTable() );
			case 39: return new EffectMode39( this, 0, new ModulatorFactory() );
			case 40: return new EffectMode40( this, new ModulatorFactory() );
			// Modes 41, 44, 46 and 51 receive the same literal arguments on every call, so all
			// instances of each of these modes are constructed with identical arguments.
			case 41: return new EffectMode41( this, 0, 0, true );
			case 42: return new EffectMode42( this );
			case 43: return new EffectMode43( this );
			case 44: return new EffectMode44( this, 0, 0 );
			case 45: return new EffectMode45( this );
			case 46: return new EffectMode46( this, 0, 0 );
			case 47: return new EffectMode47( this );
			case 48: return new EffectMode48( this );
			case 49: return new EffectMode49( this );
			case 50: return new EffectMode50( this );
			case 51: return new EffectMode51( this, 0 );
			case 52: return new EffectMode52( this );
			case 53: return new EffectMode53( this );
			case 54: return new EffectMode54( this );
			case 55: return new EffectMode55( this );
			case 56: return new EffectMode56( this );
			case 57: return new EffectMode57( this );
			case 58: return new EffectMode58( this );
			case 59: return new EffectMode59( this );
			case 60: return new EffectMode60( this );

			// Any value outside 0 to 60, including negatives, reaches this fallback.
			default: return new ModuleSlot( this );
		}
	}


	/**
	 * Creates an effect by mode index for slots 4 and above.
	 *
	 * @return a {@link ModuleSlot} if no module matches
	 */
	@Override
	protected final EffectNode<?> createEffectAlt( int mode )
	{
		// Modes 0 to 11 build the same classes as low-slot modes 27 to 38, an offset of 27, e.g.
		// EffectMode31 is low-slot mode 31 and mode 4 here.
		switch( mode )
		{
			case  0: return new GraphicEqEffect( this, 2, "Dual GEQ" );
			case  1: return new GraphicEqEffect( this, 1, "Stereo GEQ" );
			case  2: return new GraphicEqEffect( this, 2, "Dual TruEQ" );
			case  3: return new GraphicEqEffect( this, 1, "Stereo TruEQ" );
			case  4: return new EffectMode31( this );
			case  5: return new EffectMode32( this );
			case  6: return new EffectMode33( this );
			case  7: return new EffectMode34( this );
			case  8: return new EffectMode35( this );
			case  9: return new EffectMode36( this );
			case 10: return new EffectMode37( this );
			case 11: return new EffectMode38( this, new GainScaleTable() );
			// Modes 12 to 29 match low-slot modes 41 to 58, an offset of 29 because EffectMode39
			// and EffectMode40 have no mode here; e.g. EffectMode48 is low-slot mode 48 and mode
			// 19 here.
			case 12: return new EffectMode41( this, 0, 0, true );
			case 13: return new EffectMode42( this );
			case 14: return new EffectMode43( this );
			case 15: return new EffectMode44( this, 0, 0 );
			case 16: return new EffectMode45( this );
			case 17: return new EffectMode46( this, 0, 0 );
			case 18: return new EffectMode47( this );
			case 19: return new EffectMode48( this );
			case 20: return new EffectMode49( this );
			case 21: return new EffectMode50( this );
			case 22: return new EffectMode51( this, 0 );
			case 23: return new EffectMode52( this );
			case 24: return new EffectMode53( this );
			case 25: return new EffectMode54( this );
			case 26: return new EffectMode55( this );
			case 27: return new EffectMode56( this );
			case 28: return new EffectMode57( this );
			case 29: return new EffectMode58( this );
			// Modes 30 to 33 add EffectMode15, 17, 19 and 20; the other EffectMode classes
			// numbered below 31, and EffectMode59 and 60, are absent from this table.
			case 30: return new EffectMode15( this );
			case 31: return new EffectMode17( this );
			case 32: return new EffectMode19( this );
			case 33: return new EffectMode20( this );

			// Values 34 and above, which getPorts still enumerates up to 49, end here.
			default: return new ModuleSlot( this );
		}
	}
}
