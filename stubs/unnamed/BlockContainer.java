package unnamed;

/**
 * Stand-in for the host game's block that has a tile entity, not the game's own code: the world
 * asks it for a new tile entity wherever it is placed.
 */
public abstract class BlockContainer extends Block
{

    public BlockContainer(int id)
    {
        super(id);
    }

    public abstract ow getBlockEntity();
}
