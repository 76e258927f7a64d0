package unnamed;

import java.lang.reflect.Field;

/**
 * Stand-in for the mod loader, not the loader's own code: the game object, tile entity
 * registration and setting a field by its index.
 */
public class ModLoader
{

    private static final Game game = new Game();

    public static Game getMinecraftInstance()
    {
        return game;
    }

    public static void RegisterTileEntity(Class cls, String name)
    {
        ow.register(cls, name);
    }

    public static void setPrivateValue(Class cls, Object instance, int index, Object value) throws IllegalAccessException
    {
        Field field = cls.getDeclaredFields()[index];
        field.setAccessible(true);
        field.set(instance, value);
    }
}
