/*
 * Drives the portal tile entity through the fd stub world as the game would: placement makes it,
 * setupType configures it, and world.tick calls each tile entity's n_ in placement order. Stub
 * entities never move by themselves, so any change after a tick is the portal's doing. Portal
 * state is static, so it is reset before each test and carries over when a test builds a new fd
 * partway through.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

/**
 * The portal as the game joins it: the mod registers the block, the world places it and so makes
 * the tile entity, setupType sets it up and the world's tick runs it.
 */
public class Portal_TileEntityPortalTest
{

    private fd world;
    private gs player;

    @Before
    public void start()
    {
        // Registering again only overwrites stub entries, but the static flags and checkpoint
        // persist between tests, so they are cleared here.
        new mod_PortalGun();
        Portal_BlockPortal.c1Spawned = false;
        Portal_BlockPortal.c2Spawned = false;
        Portal_BlockPortal.JustUsedPortal = false;
        mod_PortalGun.setNewCheckpoint(0, 0, 0, false);
        world = new fd();
        player = new gs();
        ModLoader.getMinecraftInstance().h = player;
    }

    /**
     * fd.f makes and registers the tile entity at that spot, and later placements come later in
     * world.c, so they tick later.
     */
    private Portal_TileEntityPortal place(int x, int y, int z, int colour, int side, int yawNum, boolean dual, boolean extra)
    {
        world.f(x, y, z, mod_PortalGun.portalblockID);
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)world.b(x, y, z);
        portal.setupType(colour, side, yawNum, dual, extra, null);
        return portal;
    }

    /**
     * Stands the entity's box on (x, y, z), sets its motion and adds it where fd.b searches.
     */
    private <T extends sn> T put(T entity, double x, double y, double z, double aP, double aQ, double aR)
    {
        entity.e(x, y, z);
        entity.aP = aP;
        entity.aQ = aQ;
        entity.aR = aR;
        world.entities.add(entity);
        return entity;
    }

    private static void assertAt(sn entity, double x, double y, double z)
    {
        assertEquals(x, (entity.aW.a + entity.aW.d) / 2D, 1e-9);
        assertEquals(y, entity.aW.b, 1e-9);
        assertEquals(z, (entity.aW.c + entity.aW.f) / 2D, 1e-9);
    }

    @Test
    public void setupTypeSetsTypeDualHalvesRecordAndClosesAFarPreviousPortal()
    {
        // Non-dual: side 0 gives type 1, side 1 gives 6, and sides 2 to 5 give side + 9. Dual:
        // side 0 gives yawNum + 1, and side 1 gives yawNum + 6.
        assertEquals(1, place(0, 70, 0, 1, 0, 0, false, false).type);
        assertEquals(6, place(1, 70, 0, 1, 1, 0, false, false).type);
        for(int side = 2; side <= 5; side++) {
            assertEquals(side + 9, place(side, 70, 0, 1, side, 0, false, false).type);
        }
        for(int yawNum = 1; yawNum <= 4; yawNum++) {
            assertEquals(yawNum + 1, place(yawNum, 71, 0, 1, 0, yawNum, true, false).type);
            assertEquals(yawNum + 6, place(yawNum, 72, 0, 1, 1, yawNum, true, false).type);
        }
        assertEquals(Arrays.asList(4, 72, 0), Arrays.asList(Portal_BlockPortal.c1coordX, Portal_BlockPortal.c1coordY, Portal_BlockPortal.c1coordZ));

        place(0, 64, 8, 2, 1, 0, false, false);
        // The dual base lands 3 blocks from the colour-2 portal at (0, 64, 8), and that portal
        // stays open with no sound.
        Portal_TileEntityPortal base = place(0, 64, 5, 2, 1, 1, true, false);
        Portal_TileEntityPortal extra = place(1, 64, 5, 2, 1, 1, true, true);
        assertEquals(Arrays.asList(1, 64, 5), Arrays.asList(base.dualCoordX, base.dualCoordY, base.dualCoordZ));
        assertEquals(Arrays.asList(0, 64, 5), Arrays.asList(extra.dualCoordX, extra.dualCoordY, extra.dualCoordZ));
        assertTrue(extra.isTop);
        assertEquals(Arrays.asList(0, 64, 5), Arrays.asList(Portal_BlockPortal.c2coordX, Portal_BlockPortal.c2coordY, Portal_BlockPortal.c2coordZ));
        assertEquals(mod_PortalGun.portalblockID, world.a(0, 64, 8));
        assertTrue(world.sounds.isEmpty());

        // A colour-2 placement 30 blocks away closes the recorded base and its extra half with one
        // sound, and the base becomes the previous record.
        place(30, 64, 5, 2, 1, 0, false, false);
        assertEquals(0, world.a(0, 64, 5));
        assertNull(world.b(0, 64, 5));
        assertEquals(0, world.a(1, 64, 5));
        assertEquals(Arrays.asList("portalgun.portal_close"), world.sounds);
        assertEquals(Arrays.asList(0, 64, 5), Arrays.asList(Portal_BlockPortal.prevc2coordX, Portal_BlockPortal.prevc2coordY, Portal_BlockPortal.prevc2coordZ));
    }

    @Test
    public void firstTouchLinksTheOtherColourAndClosesTheRest()
    {
        // world.c holds colour 1 at x 0 and 3, then colour 2 at x 6 and 9, and the player touches
        // only x 3.
        place(0, 64, 0, 1, 1, 0, false, false);
        Portal_TileEntityPortal portal = place(3, 64, 0, 1, 1, 0, false, false);
        Portal_TileEntityPortal pair = place(6, 64, 0, 2, 1, 0, false, false);
        place(9, 64, 0, 2, 1, 0, false, false);
        put(player, 3.5D, 64.2D, 0.5D, 0D, 0D, 0D);
        // One tick links x 3 and x 6 both ways, though x 9 is the newer colour-2 portal. It closes
        // x 0 and x 9 and leaves the player where it stood.
        world.tick();
        assertEquals(Arrays.asList(true, 6, 64, 0), Arrays.asList(portal.pairSpawned, portal.pairCoordX, portal.pairCoordY, portal.pairCoordZ));
        assertEquals(Arrays.asList(true, 3, 64, 0), Arrays.asList(pair.pairSpawned, pair.pairCoordX, pair.pairCoordY, pair.pairCoordZ));
        assertEquals(0, world.a(0, 64, 0));
        assertEquals(0, world.a(9, 64, 0));
        assertEquals(Arrays.asList("portalgun.portal_close", "portalgun.portal_close"), world.sounds);
        assertAt(player, 3.5D, 64.2D, 0.5D);

        // Closing the same-colour portal shifts world.c, so the scan passes the other colour by
        // and its record links it.
        world = new fd();
        portal = place(0, 64, 0, 1, 1, 0, false, false);
        place(3, 64, 0, 1, 1, 0, false, false);
        pair = place(6, 64, 0, 2, 1, 0, false, false);
        put(player, 0.5D, 64.2D, 0.5D, 0D, 0D, 0D);
        world.tick();
        // Here the newer colour-1 portal at x 3 closes, while the touched one at x 0 survives.
        assertEquals(0, world.a(3, 64, 0));
        assertEquals(Arrays.asList(true, 6, 64, 0), Arrays.asList(portal.pairSpawned, portal.pairCoordX, portal.pairCoordY, portal.pairCoordZ));
        assertEquals(Arrays.asList(true, 0, 64, 0), Arrays.asList(pair.pairSpawned, pair.pairCoordX, pair.pairCoordY, pair.pairCoordZ));
    }

    @Test
    public void aFallingPlayerLeavesThePairWithTheTablesMotionAndIsCounted()
    {
        // Colour 2 sits 3 blocks off in x and 4 in z. The first tick only links, and the second
        // passes.
        place(0, 64, 0, 1, 1, 0, false, false);
        place(3, 64, 4, 2, 1, 0, false, false);
        put(player, 0.5D, 64.2D, 0.5D, 0.1D, -0.8D, 0.2D);
        world.tick();
        world.tick();
        assertAt(player, 3.5D, 65.8D, 4.5D);
        // Horizontal motion is kept, and the fall at -0.8 leaves upward at 0.9, with fall distance
        // -1.24.
        assertEquals(Arrays.asList(0.1D, 0.9D, 0.2D), Arrays.asList(player.aP, player.aQ, player.aR));
        assertEquals(-1.24F, player.bk, 1e-6F);
        assertEquals(Arrays.asList("portalgun.portal_enter", "portalgun.portal_exit"), world.sounds);
        assertEquals(1, (int)player.stats.get(mod_PortalGun.portal_timesPortaled));
        // Distance is in hundredths: the blocks are (3, 0, 4) apart, and sqrt(9 + 16) = 5 blocks,
        // so 500.
        assertEquals(500, (int)player.stats.get(mod_PortalGun.portal_distancePortaled));

        world = new fd();
        place(0, 64, 0, 1, 1, 0, false, false);
        // Into a side-2 wall portal, the downward 0.8 becomes -1.4 in z with yaw 180 and fall
        // distance 0, and the x motion of 0.1 is kept.
        place(0, 70, 3, 2, 2, 0, false, false);
        put(player, 0.5D, 64.2D, 0.5D, 0.1D, -0.8D, 0D);
        world.tick();
        world.tick();
        assertAt(player, 0.5D, 71.0D, 3.5D);
        assertEquals(Arrays.asList(0.1D, 0D, -1.4D), Arrays.asList(player.aP, player.aQ, player.aR));
        assertEquals(180F, player.aS, 0F);
        assertEquals(0F, player.bk, 0F);
    }

    @Test
    public void isPoweredReadsThroughTheSolidBlockBehindOrElseItsOwnPosition()
    {
        Portal_TileEntityPortalSpawner spawner = new Portal_TileEntityPortalSpawner();
        spawner.type = 11;
        world.f(0, 64, 0, mod_PortalGun.portalblockID);
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)world.b(0, 64, 0);
        portal.setupType(1, 2, 0, false, false, spawner);
        // Block id 1 has no registered block, so fd.g counts it solid. The source at z + 2 reaches
        // the portal through that block behind it. Once the block is gone, only the portal's own
        // neighbours count: x - 1 is one of them and z + 2 is not.
        world.powerSources.add(fd.pos(0, 64, 2));
        world.f(0, 64, 1, 1);
        assertTrue(portal.isPowered(0, 64, 0));
        world.f(0, 64, 1, 0);
        assertFalse(portal.isPowered(0, 64, 0));
        world.powerSources.add(fd.pos(-1, 64, 0));
        assertTrue(portal.isPowered(0, 64, 0));
    }

    @Test
    public void saveAndLoadKeepThePortalItsSpawnerItsRecordAndItsCheckpoint() throws Exception
    {
        mod_PortalGun.setNewCheckpoint(7, 65, -3, true);
        Portal_TileEntityPortalSpawner spawner = new Portal_TileEntityPortalSpawner();
        spawner.type = 8;
        world.f(2, 64, 0, mod_PortalGun.portalblockID);
        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)world.b(2, 64, 0);
        // Colour 2, side 1, dual with yawNum 2 gives type 8 (2 + 6), which is also the spawner's
        // type.
        portal.setupType(2, 1, 2, true, false, spawner);
        place(5, 64, 0, 1, 0, 0, false, false);
        // The portal is linked to the colour-1 portal at (5, 64, 0) before saving, so the pair is
        // part of the save.
        portal.findPair(world);
        nu saved = world.save();
        // Only these are cleared, as a new session would find them, so the checks below show load
        // restoring them.
        Portal_BlockPortal.c2Spawned = false;
        mod_PortalGun.setNewCheckpoint(0, 0, 0, false);

        Portal_TileEntityPortal loaded = (Portal_TileEntityPortal)fd.load(saved).b(2, 64, 0);
        // With no extra half placed, the dual base records its dual one step in z, at (2, 64, 1).
        assertEquals(Arrays.asList(2, 64, 0, 2, 8, 1, 5, 64, 0, 2, 64, 1, 7, 65, -3, 8),
            Arrays.asList(loaded.e, loaded.f, loaded.g, loaded.colour, loaded.type, loaded.sidePlaced, loaded.pairCoordX, loaded.pairCoordY, loaded.pairCoordZ,
                loaded.dualCoordX, loaded.dualCoordY, loaded.dualCoordZ, loaded.chkX, loaded.chkY, loaded.chkZ, loaded.teSpawner.type));
        assertEquals(Arrays.asList(false, true, true, true, true), Arrays.asList(loaded.isTop, loaded.isDual, loaded.pairSpawned, loaded.onSpawner, loaded.holdChk));
        assertEquals(Arrays.asList(true, 2, 64, 0), Arrays.asList(Portal_BlockPortal.c2Spawned, Portal_BlockPortal.c2coordX, Portal_BlockPortal.c2coordY, Portal_BlockPortal.c2coordZ));
        assertEquals(Arrays.asList(true, 7, 65, -3), Arrays.asList(mod_PortalGun.hasCheckpoint, mod_PortalGun.chkX, mod_PortalGun.chkY, mod_PortalGun.chkZ));
    }

    @Test
    public void ceilingEntryTurnsMotionByTheDualCeilingsFacings()
    {
        // Dual side-0 portals linked by findPair, so one tick passes. The box from 69.2 to 71.0
        // reaches the block at y 70.
        Portal_TileEntityPortal portal = place(0, 70, 0, 1, 0, 2, true, false);
        place(5, 70, 0, 2, 0, 1, true, false);
        portal.findPair(world);
        put(player, 0.5D, 69.2D, 0.5D, 0.1D, 0.5D, 0.2D);
        world.tick();
        assertAt(player, 5.5D, 70.8D, 0.5D);
        // Motion (0.1, 0.2) in x and z turns a quarter to (-0.2, 0.1), and the upward 0.5 leaves
        // downward, with yaw 90 and fall distance 1.
        assertEquals(Arrays.asList(-0.2D, -0.5D, 0.1D), Arrays.asList(player.aP, player.aQ, player.aR));
        assertEquals(90F, player.aS, 0F);
        assertEquals(1F, player.bk, 1e-6F);
    }

    @Test
    public void wallEntryPassesFromTheBaseAndFromTheExtraHalf()
    {
        place(0, 64, 0, 1, 2, 0, false, false);
        place(5, 64, 0, 2, 1, 0, false, false).findPair(world);
        // The box spans z 0.45 to 1.05 and y 63.7 to 65.5, overlapping the wall portal's block,
        // and moves +z at 0.2.
        put(player, 0.5D, 63.7D, 0.75D, 0D, 0D, 0.2D);
        world.tick();
        assertAt(player, 5.5D, 65.8D, 0.5D);
        assertEquals(0.42D, player.aQ, 1e-9);

        // Unlinked at first: the base links on its touch, then the extra half, placed after it,
        // passes the player in the same tick through the base one step below.
        world = new fd();
        place(0, 64, 0, 1, 2, 0, false, false);
        place(0, 65, 0, 1, 2, 0, false, true);
        place(5, 64, 0, 2, 1, 0, false, false);
        put(player, 0.5D, 64.95D, 0.75D, 0D, 0D, 0.2D);
        world.tick();
        assertAt(player, 5.5D, 65.8D, 0.5D);
    }

    @Test
    public void theGuardIsResetOnEveryExitAndAGonePairUnlinks()
    {
        place(0, 64, 0, 1, 2, 0, false, false);
        place(5, 64, 0, 2, 1, 0, false, false).findPair(world);
        // Moving -0.2 in z, away from the wall portal, with three bounces.
        Portal_EntityPellet pellet = put(new Portal_EntityPellet(), 0.5D, 63.5D, 0.5D, 0D, 0D, -0.2D);
        pellet.bounced = 3;
        // The guard is set by hand, so this tick passes nothing, and it is cleared by hand before
        // the next.
        Portal_BlockPortal.JustUsedPortal = true;
        world.tick();
        assertAt(pellet, 0.5D, 63.5D, 0.5D);

        Portal_BlockPortal.JustUsedPortal = false;
        // With the guard clear but the pellet still moving -0.2, there is no pass, the bounces are
        // kept and the guard stays clear.
        world.tick();
        assertAt(pellet, 0.5D, 63.5D, 0.5D);
        assertEquals(3, pellet.bounced);
        assertFalse(Portal_BlockPortal.JustUsedPortal);

        pellet.aR = 0.3D;
        // At +0.3 the pellet passes and comes out at (5.5, 64.5, 0.5), its bounces reset, with the
        // guard clear again after the exit.
        world.tick();
        assertAt(pellet, 5.5D, 64.5D, 0.5D);
        assertEquals(0, pellet.bounced);
        assertFalse(Portal_BlockPortal.JustUsedPortal);

        Portal_TileEntityPortal portal = (Portal_TileEntityPortal)world.b(0, 64, 0);
        // Air now stands where the pair was, so the touch unlinks the portal and the player stays
        // put.
        world.f(5, 64, 0, 0);
        put(player, 0.5D, 63.7D, 0.75D, 0D, 0D, 0.2D);
        world.tick();
        assertFalse(portal.pairSpawned);
        assertFalse(Portal_BlockPortal.JustUsedPortal);
        assertAt(player, 0.5D, 63.7D, 0.75D);
    }

    @Test
    public void turretsKeepTheirRotationArrowsAreClearedAndBallsStay() throws Exception
    {
        Portal_TileEntityPortal portal = place(0, 64, 0, 1, 1, 0, false, false);
        place(0, 70, 3, 2, 2, 0, false, false);
        portal.findPair(world);
        // All four start in one falling box over the linked floor portal and are ticked once.
        Portal_EntityTurret turret = put(new Portal_EntityTurret(), 0.5D, 64.2D, 0.5D, 0D, -0.8D, 0D);
        turret.c(30F, 10F);
        Portal_EntityAPG apg = put(new Portal_EntityAPG(), 0.5D, 64.2D, 0.5D, 0D, -0.8D, 0D);
        Portal_EntityPortalBall ball = put(new Portal_EntityPortalBall(), 0.5D, 64.2D, 0.5D, 0D, -0.8D, 0D);
        sl arrow = put(new sl(), 0.5D, 64.2D, 0.5D, 0D, -0.8D, 0D);
        arrow.inGround = true;
        arrow.b = 5;
        world.tick();
        assertAt(turret, 0.5D, 71.0D, 3.5D);
        // The turret keeps yaw 30 and pitch 10, where a player out of the same wall portal turns
        // to yaw 180.
        assertEquals(Arrays.asList(30F, 10F), Arrays.asList(turret.aS, turret.aT));
        assertAt(apg, 0.5D, 64.2D, 0.5D);
        assertAt(ball, 0.5D, 64.2D, 0.5D);
        assertFalse(arrow.inGround);
        assertEquals(0, arrow.b);
    }
}
