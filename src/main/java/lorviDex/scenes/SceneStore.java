package lorviDex.scenes;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.storage.AppStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The offline scenes of a console, one file each in the console's folder: the scene's name under
 * "name" and its values under "values", each a group of its key ("k") and value ("v"). A scene's
 * file is named after the scene, with the extension ".scene".
 */
public final class SceneStore
{
    /** Extension of the scene files. */
    public static final String EXTENSION = ".scene";

    private final AppStorage storage;

    public SceneStore(AppStorage storage)
    {
        this.storage = storage;
    }

    /** The scenes of the folder; a file that cannot be read is left out. */
    public List<Scene> loadAll()
    {
        List<Scene> scenes = new ArrayList<>();
        // Only files with the scene extension are listed.
        for (String fileName : storage.listFiles(EXTENSION, null))
        {
            File file = storage.resolveFile(fileName);
            try
            {
                DevsonObject data = new Devson().load(file);
                Scene scene = new Scene();
                scene.fileName = fileName;
                // The file name is given as the fallback for the shown name.
                scene.name = data.getString("name", fileName);
                // File.lastModified gives 0 when the time cannot be read, which Scene reads as
                // unknown.
                scene.modified = file.lastModified();
                scenes.add(scene);
            }
            catch (IOException e)
            {
                // The list shows the scenes that can be read.
            }
        }
        return scenes;
    }

    /** The stored data of the scene. */
    public DevsonObject load(Scene scene) throws IOException
    {
        return new Devson().load(fileOf(scene));
    }

    /** The file of the scene. */
    public File fileOf(Scene scene)
    {
        return storage.resolveFile(scene.fileName);
    }

    /** The file a scene of the given name is stored in. */
    public File fileFor(String name)
    {
        // The scene name becomes the file name as it is, so two scenes of the same name share one
        // file.
        return storage.resolveFile(name + EXTENSION);
    }

    /** Stores the current values of the console as a scene of the given name and returns it. */
    public Scene save(ConsoleBase<?> console, String name) throws IOException
    {
        DevsonValue values = new DevsonValue();
        // A null filter stores every channel property that has a name and a value.
        for (Map<String, SceneValue> channel : SceneIndex.collect(console, null).values())
        {
            for (SceneValue value : channel.values())
            {
                DevsonObject entry = new DevsonObject();
                entry.putString("k", value.key);
                Object current = value.property.getValue();
                // Integer and Long are tested before Number so they keep their whole values; every
                // other number is stored as a float and may lose precision, and anything else is
                // stored as its text.
                if (current instanceof Integer) entry.putInt("v", (Integer) current);
                else if (current instanceof Long) entry.putLong("v", (Long) current);
                else if (current instanceof Number) entry.putFloat("v", ((Number) current).floatValue());
                else if (current instanceof Boolean) entry.putBoolean("v", (Boolean) current);
                else entry.putString("v", String.valueOf(current));
                values.addGroup(entry);
            }
        }
        DevsonObject data = new DevsonObject();
        data.putString("name", name);
        data.putValue("values", values);
        File file = fileFor(name);
        new Devson().save(data, file);

        Scene scene = new Scene();
        scene.name = name;
        // Only the last part of the path is kept, as loadAll lists it, so fileOf finds the same
        // file again.
        scene.fileName = file.getName();
        // Read after the save, so it is the time of this save.
        scene.modified = file.lastModified();
        return scene;
    }
}
