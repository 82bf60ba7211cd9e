/*
 * Base for the channel strips: it builds eight channels of knobs, buttons, faders, LCD text and
 * meters, and keeps the faders and meters in strips so flush reaches them. populate resizes a 2-
 * or 3-channel surface in place by diffing controls by uid, then assigns only the new ones through
 * the binding from createBinding, while bind assigns everything. The nested bindings map control
 * uids to the layers, channels and labels each control drives.
 */
package lorviDex.channelstrip3;

import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemList;
import lorviDex.channel6.Params;
import lorviDex.control3.Control;
import lorviDex.control4.Refreshable;
import lorviDex.controls.DynamicChannelSelector;
import lorviDex.datamodel.PathUtil;
import lorviDex.devices.ControlGroup;
import lorviDex.driver.DeviceController;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.surface3.FaderTouchButton;
import lorviDex.surface3.KnobPressButton;
import lorviDex.surface3.LcdText;
import lorviDex.surface3.LevelMeter;
import lorviDex.surface3.NamedButton;
import lorviDex.surface3.ScaledKnob;
import lorviDex.surface3.TouchFader;
import lorviDex.surface4.DeviceSurface;
import lorviDex.surface4.SurfaceBase;
import lorviDex.viewtree.ViewTreeBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class ChannelStripBase extends DeviceSurface {
	/**
	 * Track-type codes handed to LcdText and LcdColors; they are public static and not final, so
	 * any code can change the value later constructors read.
	 */
	public static byte trackTypeA=20;
	public static byte trackTypeB=21;

	/**
	 * Refreshable parts that flush walks; addChannelControls replaces this list, so anything added
	 * to it before that call is lost.
	 */
	protected List<Refreshable> strips=new ArrayList<>();

	public ChannelStripBase(DeviceController host) {
		super(host);
	}

	@Override
	public final void populate(DeviceSurface prev, ControlGroup res, boolean undo) {
		//Special case: resize in place
		if(prev!=null&&(prev.channelCount()==2||prev.channelCount()==3)){
			// A fresh set of controls is built; those whose uid already exists in the group serve
			// only for comparison and are not added.
			MixContext mixContext=(MixContext)res.context;

			List<Control> expected=createControls(mixContext);

			//de-populate
			List<Integer> remIs=new ArrayList<>();

			// Collects the index of each existing control whose uid is null or absent from the
			// expected set.
			int i=0; for(Control c : res.controls){

				String uid=c.getUid();
				boolean found=uid!=null&&expected.stream().anyMatch(e->uid.equals(e.getUid()));

				if(!found) remIs.add(i);
				i++;
			}

			// Removes from the highest index down so earlier indices stay valid; with remIs [1,
			// 3], index 3 goes first, then 1.
			for(int j=remIs.size()-1; j>=0; j--) res.removeAt(remIs.get(j)).commit();

			List<String> added=new ArrayList<>();

			//populate
			for(Control e : expected){
				String uid=e.getUid();

				// An expected control with a null uid never matches, so it is always added. Its
				// null uid is then passed to assign.
				boolean found=uid!=null&&res.controls.stream().anyMatch(c->uid.equals(c.getUid()));

				if(!found){
					res.add(e).commit();
					added.add(uid);
				}
			}

			// Only the newly added uids are assigned, so controls kept from the previous surface
			// are not reassigned.
			SurfaceBase surface=createBinding(res.context);
			for(String ai : added) surface.assign(ai);
			return;
		}
		super.populate(prev, res, undo);
	}

	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final void flush() {
		for(int i=0, len=strips.size(); i<len; i++) strips.get(i).flush();
	}

	/**
	 * Appends ten controls per channel for channels 0 to 7, eighty in all, and makes that call's
	 * faders and meters the new strips list.
	 */
	protected final void addChannelControls(ArrayList<Control> a, MixContext mixContext, byte trackType) {
		List<Refreshable> rs=new ArrayList<>();
		for(int i=0; i<8; i++){
			a.add(new ScaledKnob(mixContext, host, i, "knb-"+i, "Ch knob-"+(i+1)));
			a.add(new KnobPressButton(mixContext, host, i, "knb-btn-"+i));
			// The four button rows use numbers i, i+8, i+16 and i+24, so channel 3 gets 3, 11, 19
			// and 27 and no two buttons share a number.
			a.add(new NamedButton(mixContext, host, "rec-rdy-"+i, "Rec Ready-"+(i+1), 4, i));
			a.add(new NamedButton(mixContext, host, "solo-"+i, "Solo-"+(i+1), 4, i+8));
			a.add(new NamedButton(mixContext, host, "mute-"+i, "Mute-"+(i+1), 4, i+16));
			a.add(new NamedButton(mixContext, host, "sel-"+i, "Select-"+(i+1), 4, i+24));
			TouchFader f=new TouchFader(mixContext, host, i, "fdr-"+i);
			rs.add(f);
			a.add(f);
			a.add(new FaderTouchButton(mixContext, host, i, "fdr-touch-"+i, f));
			a.add(new LcdText(mixContext, host, i, "lcd-"+i, trackType));

			LevelMeter lm=new LevelMeter(mixContext, host, (byte)i, "meter-"+i);
			rs.add(lm);
			a.add(lm);
		}
		strips=rs;
	}

	@Override
	public final void bind(ViewTreeBinding joins) {
		SurfaceBase subject=createBinding(joins);
		subject.assignAll();
	}

	protected abstract SurfaceBase createBinding(MixContext mixContext);

	/**
	 * Wraps another binding: assignAll and assign run the inner binding first and then this
	 * wrapper's own SurfaceBase handling; subclasses add entries by overriding the empty
	 * declareAssignments.
	 */
	public static class ForwardingBinding extends SurfaceBase {
		protected final SurfaceBase inner;

		public ForwardingBinding(DeviceController host, MixContext mixContext, SurfaceBase inner) {
			super(host, mixContext);
			this.inner=inner;
		}

		@Override
		public void declareAssignments() {

		}

		@Override
		public final void assignAll() {
			inner.assignAll();
			super.assignAll();
		}

		@Override
		public final void assign(String name) {
			inner.assign(name);
			super.assign(name);
		}
	}

	protected abstract static class KnobBinding extends SurfaceBase {
		protected final String[] knobNames;

		public KnobBinding(DeviceController host, MixContext mix) {
			super(host, mix);
			knobNames=new String[8];
			// Resolves once the uuids for knb-0 to knb-7, the uids addChannelControls gives the
			// knobs, for the LCD label bindings.
			for(int i=0; i<knobNames.length; i++) knobNames[i]=device.getUuidByUid("knb-"+i);
		}
	}

	protected static class ParamBindings extends KnobBinding {
		/**
		 * Gate parameter paths indexed by knob channel; entries 2, 3 and 7 are null.
		 */
		final String[] gateLabels=new String[]{
			PathUtil.join("gate", Params.DynamicsParams.threshold), PathUtil.join("gate", Params.DynamicsParams.range), null, null,
			PathUtil.join("gate", Params.DynamicsParams.attack), PathUtil.join("gate", Params.DynamicsParams.hold), PathUtil.join("gate", Params.DynamicsParams.release), null
		};
		/**
		 * Paths under dyn indexed by knob channel; entries 3 and 7 are null.
		 */
		final String[] dynLabels=new String[]{
			PathUtil.join("dyn", Params.DynamicsParams.threshold), PathUtil.join("dyn", Params.DynamicsParams.ratio), PathUtil.join("dyn", Params.gain), null,
			PathUtil.join("dyn", Params.DynamicsParams.attack), PathUtil.join("dyn", Params.DynamicsParams.hold), PathUtil.join("dyn", Params.DynamicsParams.release), null
		};

		public ParamBindings(DeviceController host, MixContext mix) {
			super(host, mix);
		}

		@Override
		public void declareAssignments() {
			for(int i=0; i<8; i++){
				assignables.put("fdr-"+i, new Binding(i){
					@Override
					public final void assign(Control control){
						control.addToFirst(context.layerChannel(index));
					}
				});
				assignables.put("mute-"+i, new Binding(i){
					@Override
					public final void assign(Control control) {
						control.addToFirst(context.layerChannelAt(index));
					}
				});
				assignables.put("solo-"+i, new Binding(i){
					@Override
					public final void assign(Control control) {
						control.addToFirst(context.channelOf(index));
					}
				});
				assignables.put("sel-"+i, new Binding(i){
					@Override
					public final void assign(Control control) {
						control.addToFirst(context.selectChannel(index));
					}
				});
				assignables.put("meter-"+i, new Binding(i){
					@Override
					public final void assign(Control control){
						// Each meter gets its own selector item from the bus, offset to this
						// channel.
						DynamicChannelSelector f=((DynamicChannelSelector)context.bus.createItem("dynChSelect"));
						f.offset=index;
						f.sourceType=2;
						control.addToFirst(f);
					}
				});
				assignables.put("knb-"+i, new Binding(i){
					@Override
					public final void assign(Control control){
						// Four targets are attached in turn: the pan layer, the gate path, the dyn
						// path, then the headamp gain layer.
						control.addToFirst(context.layerNamed(index, PathUtil.join(Params.mix, Params.MeterParams.pan)));

						control.addToFirst(context.channelNamed(gateLabels[index]));

						control.addToFirst(context.channelNamed(dynLabels[index]));

						control.addToFirst(context.layerNamed(index, Params.HeadampParams.headamp.key+"."+Params.gain.key));

						//only the first item of the first slot stays enabled
						ItemList items=((ActionSet)control.getActionSlots().get(0)).items;
						// Starts at 1 to skip the first item; each later item is cast to
						// Parameter2, so any other item type in that slot throws
						// ClassCastException.
						for(int j=1; j<items.size(); j++){
							Parameter2 p=(Parameter2)items.get(j);
							p.enabled.setValue(false, this);
						}
					}
				});
				assignables.put("lcd-"+i, new Binding(i){
					@Override
					public final void assign(Control control){
						control.addToFirst(context.layerChannelAt(index));

						control.addToFirst(context.midiLabel(name, knobNames[index], 0));
					}
				});
			}
		}
	}
}
