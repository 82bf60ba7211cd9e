package lorviDex.params5;

/**
 * An effect's output level, on the fader level curve of {@link FaderLevelParam}. Nothing in the
 * tree gives its own range, so it takes the plain form of the neighbouring level
 * parameters; subclasses give it its name.
 */
public class LevelParam extends FaderLevelParam {

    @Override
    public String getName() {
        return "Level";
    }
}
