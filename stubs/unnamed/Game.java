package unnamed;

/**
 * Stand-in for the host game's game object, not the game's own code: h is the current player.
 * Its main is the example start: it plays the game's part in placing two portals and walking a
 * player through them.
 */
public class Game
{

    public gs h;

    /**
     * Unlike the game's own main, which launches the client, this runs one scripted pass through a
     * floor portal. It ticks until a stat is counted or ten ticks go by, then saves and reloads
     * with the static state cleared.
     */
    public static void main(String[] args) throws Exception
    {
        new mod_PortalGun();
        mod_PortalGun.setNewCheckpoint(3, 64, 3, true);
        fd world = new fd();
        // A floor portal of colour 1 and, 21.77 blocks away, a wall portal of colour 2 facing north.
        world.f(0, 63, 0, mod_PortalGun.portalblockID);
        ((Portal_TileEntityPortal)world.b(0, 63, 0)).setupType(1, 1, 0, false, false, null);
        world.f(20, 70, 5, mod_PortalGun.portalblockID);
        ((Portal_TileEntityPortal)world.b(20, 70, 5)).setupType(2, 2, 0, false, false, null);
        gs player = new gs();
        ModLoader.getMinecraftInstance().h = player;
        player.e(0.5D, 63.2D, 0.5D);
        player.aP = 0.1D;
        player.aQ = -0.8D;
        world.entities.add(player);
        System.out.println("Player falls into the floor portal at 0 63 0: motion 0.1 -0.8 0.0, yaw 0.0");
        int ticks = 0;
        while(ticks < 10 && player.stats.isEmpty()) {
            world.tick();
            ticks++;
        }
        System.out.println("After " + ticks + " ticks it is at " + ((player.aW.a + player.aW.d) / 2D) + " " + player.aW.b + " " + ((player.aW.c + player.aW.f) / 2D) + ", out of the wall portal at 20 70 5");
        System.out.println("Motion " + player.aP + " " + player.aQ + " " + player.aR + ", yaw " + player.aS);
        System.out.println("Sounds " + world.sounds);
        System.out.println("Times portaled " + player.stats.get(mod_PortalGun.portal_timesPortaled) + ", distance portaled (hundredths) " + player.stats.get(mod_PortalGun.portal_distancePortaled));
        nu saved = world.save();
        // A new session: nothing is remembered but what the save holds.
        Portal_BlockPortal.c1Spawned = false;
        Portal_BlockPortal.c2Spawned = false;
        mod_PortalGun.setNewCheckpoint(0, 0, 0, false);
        fd loaded = fd.load(saved);
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)loaded.b(0, 63, 0);
        System.out.println("Reloaded: the floor portal is linked " + portal.pairSpawned + " to " + portal.pairCoordX + " " + portal.pairCoordY + " " + portal.pairCoordZ + ", colour 2 recorded " + Portal_BlockPortal.c2Spawned + " at " + Portal_BlockPortal.c2coordX + " " + Portal_BlockPortal.c2coordY + " " + Portal_BlockPortal.c2coordZ);
        System.out.println("Checkpoint back " + mod_PortalGun.hasCheckpoint + " at " + mod_PortalGun.chkX + " " + mod_PortalGun.chkY + " " + mod_PortalGun.chkZ);
    }
}
