/*
 * Writes type under "type" after the base id and position, and reads it back, so a reloaded
 * spawner keeps its portal type.
 */
package unnamed;

/**
 * The tile entity of a portal spawner. type is the type of the portal on it, numbered as
 * Portal_TileEntityPortal.type.
 */
public class Portal_TileEntityPortalSpawner extends ow
{

    public int type;

    @Override
    public void b(nu nbttagcompound)
    {
        super.b(nbttagcompound);
        nbttagcompound.a("type", type);
    }

    @Override
    public void a(nu nbttagcompound)
    {
        super.a(nbttagcompound);
        type = nbttagcompound.e("type");
    }
}
