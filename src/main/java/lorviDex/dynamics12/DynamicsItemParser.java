/*
 * Turns numbered dynamics items, each a text token, into values on the dynamics controls it
 * extends: itemParsed picks the target by item number, converts the token and sets the property.
 * Numeric values go through the console's ProcessingContext scales with fromPhysical, so
 * properties hold scaled values rather than the raw numbers. Items 13 to 15 shift meaning with the
 * sidechain: with a key source, 13 is the key, 14 mix and 15 auto time; without one, 13 is mix and
 * 14 auto time. Item numbers outside 1 to 15 are ignored.
 */
package lorviDex.dynamics12;

import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.datamodel.TypedKey;
import lorviDex.processing.ProcessingContext;
import lorviDex.scales.ValueList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;
import lorviDex.observe.Property;

/**
 * Parses dynamics items into the dynamics controls.
 */
public class DynamicsItemParser extends DynamicsControls implements ItemParseListener {
    public static final TypedKey<Boolean> ENVELOPE = TypedKey.ofBoolean("envelope");
    public static final TypedKey<Boolean> DETECTION = TypedKey.ofBoolean("detection");
    public static final TypedKey<Boolean> POST_EQ = TypedKey.ofBoolean("postEq");

    protected final ConsoleBase<?> source;

    public DynamicsItemParser(ConsoleBase<?> source) {
        this.source = source;
    }

    @Override
    public void itemParsed(int bankStrip, String token) {
        ProcessingContext ctx = this.source.controls;
        switch (bankStrip) {
            case 1:
                getEnabled().setValue(ItemParser.parseBool(token),null);
                break;
            case 2: // mode
                // Only the first character counts: 'C' gives mode 0, anything else 1; an empty
                // token throws StringIndexOutOfBoundsException.
                getMode().setValue(token.charAt(0) == 'C' ? 0 : 1, null);
                break;
            case 3: // detection
                getAdapter(DETECTION).setValue(token.charAt(0) == 'R',null);
                break;
            case 4: // envelope
                // Reads the second character, so a token shorter than two characters throws.
                getAdapter(ENVELOPE).setValue(token.charAt(1) == 'O',null);
                break;
            case 5: // attack
                getAttack().setValue(ctx.attack.fromPhysical(Float.parseFloat(token)),null);
                break;
            case 6: // ratio, stored as the index of the matching value or 0
                ValueList fl = (ValueList) ctx.ratio;
                float dyRatio = Float.parseFloat(token);
                int ix = 0;
                // Exact float equality; if the list held 1, 2 and 4, token "2" stores 1 and token
                // "3" falls back to 0, the same result as a match on the first value.
                for (int i = 0; i < fl.values.length; i++)
                    if (dyRatio == fl.values[i]) {
                        ix = i;
                        break;
                    }
                getRatio().setValue((float) ix,null);
                break;
            case 7: // hold
                // Hold arrives as an integer; a token such as "1.5" throws NumberFormatException.
                getHold().setValue(ctx.compHold.fromPhysical((float) Integer.parseInt(token)),null);
                break;
            case 8: // threshold
                getThreshold().setValue(ctx.threshold.fromPhysical(Float.parseFloat(token)),null);
                break;
            case 9: // release
                getRelease().setValue(ctx.release.fromPhysical(Float.parseFloat(token)),null);
                break;
            case 10: // knee
                getKnee().setValue(ctx.knee.fromPhysical(Float.parseFloat(token)),null);
                break;
            case 11: // gain
                getGain().setValue(ctx.gain.fromPhysical(Float.parseFloat(token)),null);
                break;
            case 12: // positioning
                if (getAdapter(POST_EQ) != null)
                    getAdapter(POST_EQ).setValue(token.charAt(1) == 'O',null);
                break;
            case 13: // key source, or mix when there is no key source
                // A source property is set by FilterBuilder only when the sidechain filter is
                // built with keySource.
                if (getSidechain().getSource() != null) {
                    // "self" selects index 0
                    if ("self".equalsIgnoreCase(token))
                        getSidechain().getSource().setValue(0,null);
                    else
                        getSidechain().getSource().setValue(Integer.parseInt(token),null);
                } else
                    getMix().setValue(ctx.mixParam.fromPhysical((float) Integer.parseInt(token)),null);
                break;
            case 14: // mix, or auto time when there is no key source
                if (getSidechain().getSource() != null) {
                    getMix().setValue(ctx.mixParam.fromPhysical((float) Integer.parseInt(token)),null);
                } else {
                    // Null when the builder did not add the auto-time option, as with a plain
                    // MixDynamicsBuilder.
                    Property<Boolean> property = getAdapter(DynamicsParams.autoTime);
                    if (property != null)
                        property.setValue(ItemParser.parseBool(token),null);
                }
                break;
            case 15: // auto time
                Property<Boolean> property = getAdapter(DynamicsParams.autoTime);
                if (property != null)
                    property.setValue(ItemParser.parseBool(token),null);
                break;
        }
    }
}
