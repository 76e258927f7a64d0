package unnamed;

/**
 * Stand-in for the host game's arrow, not the game's own code. Its sixth declared field (index 5)
 * is the stuck-in-the-ground flag that the portal clears by reflection, so the order of the fields
 * matters.
 */
public class sl extends sn
{

    private int xTile = -1;
    private int yTile = -1;
    private int zTile = -1;
    private int inTile;
    public int b;
    boolean inGround;
}
