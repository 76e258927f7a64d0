package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host game's world, not the game's own code: block ids, tile entities (c, in
 * placement order), entities, the sounds played (kept, not heard) and the power sources, a tick
 * that runs the tile entities, and saving to and loading from a compound.
 */
public class fd
{

    public List c = new ArrayList();
    public final List<sn> entities = new ArrayList<sn>();
    public final List<String> sounds = new ArrayList<String>();
    public final Set<List<Integer>> powerSources = new HashSet<List<Integer>>();
    private final Map<List<Integer>, Integer> blocks = new LinkedHashMap<List<Integer>, Integer>();
    private final Map<List<Integer>, ow> tileEntities = new HashMap<List<Integer>, ow>();

    public static List<Integer> pos(int x, int y, int z)
    {
        return Arrays.asList(x, y, z);
    }

    public int a(int x, int y, int z)
    {
        return blocks.getOrDefault(pos(x, y, z), 0);
    }

    public ow b(int x, int y, int z)
    {
        return tileEntities.get(pos(x, y, z));
    }

    /**
     * Sets a block, dropping any tile entity there; a container block gets a new one and id 0
     * leaves air.
     */
    public void f(int x, int y, int z, int id)
    {
        List<Integer> at = pos(x, y, z);
        c.remove(tileEntities.remove(at));
        if(id == 0) {
            blocks.remove(at);
            return;
        }
        blocks.put(at, id);
        if(Block.blocksList[id] instanceof BlockContainer) {
            ow tileentity = ((BlockContainer)Block.blocksList[id]).getBlockEntity();
            tileentity.e = x;
            tileentity.f = y;
            tileentity.g = z;
            add(tileentity);
        }
    }

    private void add(ow tileentity)
    {
        tileentity.d = this;
        tileEntities.put(pos(tileentity.e, tileentity.f, tileentity.g), tileentity);
        c.add(tileentity);
    }

    public void a(double x, double y, double z, String sound, float volume, float pitch)
    {
        sounds.add(sound);
    }

    public void a(sn entity, String sound, float volume, float pitch)
    {
        sounds.add(sound);
    }

    /**
     * True where a solid block stands: any block but air and blocks with a tile entity.
     */
    public boolean g(int x, int y, int z)
    {
        // Solidity here depends only on having no tile entity, while the game asks each block
        // whether it is solid.
        int id = a(x, y, z);
        return id != 0 && !(Block.blocksList[id] instanceof BlockContainer);
    }

    /**
     * True where the position or one of its six neighbours is a power source.
     */
    public boolean s(int x, int y, int z)
    {
        int[][] sides = {{0, 0, 0}, {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        for(int[] side : sides) {
            if(powerSources.contains(pos(x + side[0], y + side[1], z + side[2]))) {
                return true;
            }
        }
        return false;
    }

    public List b(sn exclude, eq box)
    {
        List list = new ArrayList();
        for(sn entity : entities) {
            if(entity != exclude && entity.aW.a < box.d && entity.aW.d > box.a && entity.aW.b < box.e && entity.aW.e > box.b && entity.aW.c < box.f && entity.aW.f > box.c) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Runs each tile entity once, in placement order; one removed earlier in the same tick is
     * skipped.
     */
    public void tick()
    {
        // Only tile entities run here; entities never move or fall between ticks, unlike in the
        // game's world.
        for(Object tileentity : new ArrayList(c)) {
            if(c.contains(tileentity)) {
                ((ow)tileentity).n_();
            }
        }
    }

    public nu save()
    {
        nu world = new nu();
        nu blockList = new nu();
        int count = 0;
        for(Map.Entry<List<Integer>, Integer> block : blocks.entrySet()) {
            nu entry = new nu();
            entry.a("x", block.getKey().get(0));
            entry.a("y", block.getKey().get(1));
            entry.a("z", block.getKey().get(2));
            entry.a("id", block.getValue());
            blockList.a("" + count++, entry);
        }
        world.a("blockCount", count);
        world.a("blocks", blockList);
        nu tileList = new nu();
        for(int i = 0; i < c.size(); i++) {
            nu entry = new nu();
            ((ow)c.get(i)).b(entry);
            tileList.a("" + i, entry);
        }
        world.a("tileCount", c.size());
        world.a("tiles", tileList);
        return world;
    }

    /**
     * A new world with the saved blocks, and each saved tile entity made anew from its registered
     * name.
     */
    public static fd load(nu world) throws ReflectiveOperationException
    {
        fd loaded = new fd();
        nu blockList = world.k("blocks");
        for(int i = 0; i < world.e("blockCount"); i++) {
            nu entry = blockList.k("" + i);
            loaded.blocks.put(pos(entry.e("x"), entry.e("y"), entry.e("z")), entry.e("id"));
        }
        nu tileList = world.k("tiles");
        for(int i = 0; i < world.e("tileCount"); i++) {
            loaded.add(ow.create(tileList.k("" + i)));
        }
        return loaded;
    }
}
