/*
 * Constructing the mod enters the portal block into the id table and registers both tile entities
 * under the names their saves carry, which fd.load needs to rebuild them. Every field is static,
 * so the checkpoint and the stats outlive any one world.
 */
package unnamed;

/**
 * The mod itself, made by the mod loader at start. It registers the portal block and both tile
 * entities, and holds the portal block's id, the active checkpoint and the two portal stats.
 */
public class mod_PortalGun extends BaseMod
{

    public static int portalblockID = 200;
    public static boolean hasCheckpoint = false;
    public static int chkX, chkY, chkZ;
    public static Stat portal_timesPortaled = new Stat();
    public static Stat portal_distancePortaled = new Stat();

    public mod_PortalGun()
    {
        // The block enters the game's id table as it is made.
        new Portal_BlockPortal(portalblockID);
        ModLoader.RegisterTileEntity(Portal_TileEntityPortal.class, "Portal");
        ModLoader.RegisterTileEntity(Portal_TileEntityPortalSpawner.class, "PortalSpawner");
    }

    public static void setNewCheckpoint(int x, int y, int z, boolean active)
    {
        chkX = x;
        chkY = y;
        chkZ = z;
        hasCheckpoint = active;
    }
}
