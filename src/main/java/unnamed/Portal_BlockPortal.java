/*
 * All state here is static, so every portal in every world shares it, and it survives a reload
 * unless something clears it, as the tests do. The world asks getBlockEntity for a new portal tile
 * entity on each placement of this block id.
 */
package unnamed;

/**
 * The portal block: placing it makes a Portal_TileEntityPortal. It keeps the position of the
 * current and the previous portal of each colour, and the guard that stops a teleport starting
 * while another is under way.
 */
public class Portal_BlockPortal extends BlockContainer
{

    public static boolean c1Spawned = false;
    public static boolean c2Spawned = false;
    public static int c1coordX, c1coordY, c1coordZ, c2coordX, c2coordY, c2coordZ;
    public static int prevc1coordX, prevc1coordY, prevc1coordZ, prevc2coordX, prevc2coordY, prevc2coordZ;
    public static boolean JustUsedPortal = false;

    public Portal_BlockPortal(int id)
    {
        super(id);
    }

    @Override
    public ow getBlockEntity()
    {
        return new Portal_TileEntityPortal();
    }
}
