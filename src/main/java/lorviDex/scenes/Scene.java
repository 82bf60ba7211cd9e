package lorviDex.scenes;

/**
 * One offline scene as listed from the data folder: the name shown in the list, the file that
 * holds its values and the time it was last saved.
 */
public class Scene
{
    /** The name shown in the list and stored in the file under "name". */
    public String name;

    /** Name of the scene's file inside the data folder; changes when the scene is renamed. */
    public String fileName;

    /** Time of the last save in milliseconds since the epoch; 0 when unknown. */
    public long modified;
}
