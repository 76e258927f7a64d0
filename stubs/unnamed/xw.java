package unnamed;

/**
 * Stand-in for one of the host game's entity kinds, not the game's own code: the portal plays no
 * sound for it.
 */
public class xw extends sn
{
}
