package unnamed;

/**
 * Stand-in for the host game's stat, not the game's own code: the key a player counts totals under.
 */
public class Stat
{
}
