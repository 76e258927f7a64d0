package unnamed;

/**
 * Stand-in for the mod loader's base class of a mod, not the loader's own code.
 */
public abstract class BaseMod
{
}
