package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host game's player, not the game's own code: an entity that keeps a total for
 * each stat.
 */
public class gs extends sn
{

    public final Map<Stat, Integer> stats = new HashMap<Stat, Integer>();

    public void a(Stat stat, int amount)
    {
        stats.merge(stat, amount, Integer::sum);
    }
}
