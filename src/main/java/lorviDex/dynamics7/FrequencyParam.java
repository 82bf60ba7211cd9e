/*
 * Maps a frequency from 20 Hz to 20 kHz onto a 0 to 1 position over three decades of log10, and
 * parses short frequency text such as "2k3" or "12.5".
 */
package lorviDex.dynamics7;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Frequency parameter (log-scaled 20 Hz to 20 kHz).
 */
public final class FrequencyParam extends Choices {
    public FrequencyParam()
    {
        super(1.0f / 200.0f);
    }


    /**
     * Scans for 'k' and '.' only, then parses the last token according to whichever marker was
     * seen last: plain "440" gives 440 and "12.5" gives 12 + 5 / 10. A text ending in a marker
     * leaves an empty tail, which Integer.parseInt rejects with NumberFormatException.
     */
    public static float parseFrequency( String text )
    {
        float value = 0f;
        int mode = 0;
        int tokenStart = 0;

        for( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt( i );

            switch( c )
            {
                case 'k':
                    value = Integer.parseInt( text.substring( tokenStart, i ) ) * 1000;
                    tokenStart = i + 1;
                    mode = 1;
                    break;

                case '.':
                    value += (float) Integer.parseInt( text.substring( tokenStart, i ) );
                    tokenStart = i + 1;
                    mode = 2;
                    break;
            }
        }

        switch( mode )
        {
            case 0:
                value += (float) Integer.parseInt( text );
                break;

            case 1:
                // The tail after 'k' counts as hundreds, so "2k3" gives 2000 + 300.
                value += (float) (Integer.parseInt( text.substring( tokenStart, text.length() ) ) * 100);
                break;

            case 2:
                value += (float) Integer.parseInt( text.substring( tokenStart, text.length() ) ) / 10f;
                break;
        }

        return value;
    }


    @Override
    public final float toNormalized(float normalised)
    {
        if( normalised <= 0f ) return 0f;

        float freq = normalised;
        // The constant is log10(20), so 20 Hz gives 0, 20 kHz gives 1 and 1 kHz gives about 0.566;
        // values above 20 kHz are not clamped.
        return (float) (Math.log10( freq ) - 1.3010300397872925) / 3.0f;
    }

    @Override
    public final float fromNormalized(float position)
    {
        // Results are clamped to 20 Hz and 20 kHz at the ends, and position 0.5 gives 10^2.80103,
        // about 632 Hz.
        float logScaled = position * 3.0f + 1.30103f;

        if( logScaled <= 1.30103f ) return 20.0f;
        if( logScaled >= 4.30103f ) return 20000.0f;

        return (float) Math.pow( 10.0, logScaled );
    }

    @Override
    public final String formatWithUnit(float position)
    {
        // Both formatters take a position and pass it through the inherited toValue first.
        return Formatter2.formatFrequency( toValue(position) );
    }

    @Override
    public final String formatValue(float position)
    {
        return Formatter2.formatDecimal( toValue(position), 0, false );
    }

    @Override
    public final float toDisplayPosition(float position)
    {
        return position;
    }

    @Override
    public final float fromDisplayPosition(float position)
    {
        return position;
    }

    @Override
    public final String getName()
    {
        return "Freq";
    }
}
