package unnamed;

/**
 * Stand-in for the host game's block, not the game's own code: a block enters the id table when it
 * is made. An id with no entry counts as a plain solid block.
 */
public class Block
{

    public static final Block[] blocksList = new Block[256];

    public Block(int id)
    {
        // An occupied id is overwritten here, which lets each test construct the mod again. The
        // game's Block throws on a taken id.
        blocksList[id] = this;
    }
}
