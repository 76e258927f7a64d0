package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host game's tile entity base class, not the game's own code: its world, its
 * position, saving and loading under its registered name, and the name-to-class registry.
 */
public class ow
{

    private static Map<String, Class> nameToClass = new HashMap<String, Class>();
    private static Map<Class, String> classToName = new HashMap<Class, String>();
    public fd d;
    public int e, f, g;

    public static void register(Class cls, String name)
    {
        nameToClass.put(name, cls);
        classToName.put(cls, name);
    }

    /**
     * Makes a new tile entity of the class saved under "id" and lets it read the compound.
     */
    public static ow create(nu nbttagcompound) throws ReflectiveOperationException
    {
        // An unregistered id throws here, while the game skips it and returns null.
        ow tileentity = (ow)nameToClass.get(nbttagcompound.getString("id")).getDeclaredConstructor().newInstance();
        tileentity.a(nbttagcompound);
        return tileentity;
    }

    public void a(nu nbttagcompound)
    {
        e = nbttagcompound.e("x");
        f = nbttagcompound.e("y");
        g = nbttagcompound.e("z");
    }

    public void b(nu nbttagcompound)
    {
        // An unregistered class saves a null id here, while the game throws.
        nbttagcompound.a("id", classToName.get(getClass()));
        nbttagcompound.a("x", e);
        nbttagcompound.a("y", f);
        nbttagcompound.a("z", g);
    }

    public void n_()
    {
    }
}
