package lorviDex.eqview;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.document.EqProperties;
import lorviDex.graph.CurveView;
import lorviDex.graph.InteractiveGraphView;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.util.Functions;

/**
 * A strip that shows an equalizer of a channel as its curve: the equalizer the strip's source
 * gives for the channel (else the one it is handed), drawn by the {@link #graph}. Strips with
 * controls of their own bind them in {@link #bindState}.
 */
public class EqStrip extends BasePanel<EqProperties> {
	/** The curve of the equalizer. */
	protected final CurveView graph;
	private final Functions.Function2<EqProperties, Channel> source;

	public EqStrip(Context context, Functions.Function2<EqProperties, Channel> source) {
		super(context);
		this.source = source;
		this.graph = new InteractiveGraphView(context);
		addChild(graph);
	}

	/** Shows the equalizer of the channel; hidden while the channel has none. */
	public void bindEq(Channel channel, EqProperties eq) {
		bindEq(channel, eq, new Grouper(context).console);
	}

	protected void bindEq(Channel channel, EqProperties eq, ConsoleBase<?> console) {
		EqProperties shown = source == null ? null : source.get(channel);
		final EqProperties data = shown != null ? shown : eq;
		graph.setData(data == null ? null : data::getBands, console != null ? console.controls : null);
		setVisible(data != null);
	}

	/** Binds the strip to the equalizer it shows; the plain strip shows its curve. */
	public void bindState(EqProperties eq, Channel channel, ConsoleBase<?> console) {
		bindEq(channel, eq, console);
	}

	@Override
	public void paint(EqProperties item, Channel channel, ConsoleBase<?> console) {
		bindState(item, channel, console);
	}
}
