/*
 * Holds the state of one placed portal and moves entities that touch it to its linked partner.
 * setupType runs on placement: it builds the type code from the surface and facing, points a
 * two-block portal at its companion, and records a main portal in the static c1/c2 fields of
 * Portal_BlockPortal. A portal is retired by passing its position, and its dual position when
 * isDual, to d.f with 0 and calling d.a with "portalgun.portal_close"; setupType retires an
 * earlier portal of the same colour only when it lies more than 10 away. findPair links a portal
 * with one of the other colour, and each stores the other's position in pairCoord. n_ hands each
 * entity it gathers to portalEntity, which checks the entry side, places the entity at the
 * partner, remaps aP, aR and aS, and uses the static Portal_BlockPortal.JustUsedPortal flag to
 * stop re-entry. b and a write and read every field through the nbttagcompound, and a re-registers
 * the portal in the shared statics on load.
 */
package unnamed;

import java.util.List;

/**
 * Subclass of ow whose inherited e, f and g are read as this portal's own coordinates (blockX,
 * blockY, blockZ in portalEntity) in every lookup, distance, link and registration below.
 */
public class Portal_TileEntityPortal extends ow
{

    /**
     * Only the values 1 and 2 drive the branches in setupType, findPair and a, and a portal links
     * only with one whose colour differs; it stays -1 until setupType or a assigns it.
     */
    public int colour;
    /**
     * Code built by setupType: 1 is a single ceiling portal, 2 to 5 a dual ceiling portal by
     * facing, 6 a single floor portal, 7 to 10 a dual floor portal, and 11 upward a wall portal.
     * portalEntity folds 2–5 to 1 and 7–10 to 6 wherever it needs only the surface.
     */
    public int type;
    /**
     * Copied from setupType's isExtra. findPair skips objects with it set, and portalEntity steps
     * from such an object back to its main block to read the link.
     */
    public boolean isTop;
    /**
     * Set only by setupType, for ceiling and floor placements with dual true; when it is set,
     * dualCoord names the companion, which is retired along with this portal.
     */
    public boolean isDual;
    public int sidePlaced; //0 = ceiling, 1 = floor, 2+ = walls
    public boolean pairSpawned; //Set to true once the PAIR of this portal has been spawned
    public boolean onSpawner; //True if the portal was spawned by a PortalSpawner
    public boolean holdChk; //If true, the chkXYZ is saved as this portal has been made online somewhere it's not been made before.
    /**
     * pairCoord holds the partner of the other colour and is meaningful while pairSpawned is true;
     * dualCoord holds the companion, one step along x or z from e, g in a direction set by type
     * and isTop.
     */
    public int pairCoordX, pairCoordY, pairCoordZ, dualCoordX, dualCoordY, dualCoordZ;
    public int chkX, chkY, chkZ; //Coords if checkpoint is online somewhere.
    /**
     * Spawner passed to setupType, or null; isPowered reads its type. Loading through a always
     * replaces it with a new object built from the stored compound.
     */
    public Portal_TileEntityPortalSpawner teSpawner;

    /**
     * Starts unlinked, with no dual, no checkpoint and no spawner; colour and type stay -1 until
     * setupType or a fills them.
     */
    public Portal_TileEntityPortal()
    {
    	colour = -1;
    	type = -1;
        isTop = false;
        isDual = false;
        pairSpawned = false;
        holdChk = false;
        onSpawner = false;
        teSpawner = null;
        pairCoordX = 0;
        pairCoordY = 0;
        pairCoordZ = 0;
        dualCoordX = 0;
        dualCoordY = 0;
        dualCoordZ = 0;
        chkX = 0;
        chkY = 0;
        chkZ = 0;
        sidePlaced = 0;
    }

    /**
     * Returns a fixed label; no method in this class reads it.
     */
    public String getInvName()
    {
        return "Portal Block";
    }

    /**
     * Reads e, f, g, so they must already hold this portal's position. side is the same value kept
     * in sidePlaced, isExtra marks the second object of a two-block portal, and only the main
     * object (isExtra false) updates the colour registry and the checkpoint. For the facing checks
     * to match, yawNum has to be 1 to 4.
     */
    public void setupType(int setcolour, int side, int yawNum, boolean dual, boolean isExtra, Portal_TileEntityPortalSpawner teps)
    {
        colour = setcolour;
    	sidePlaced = side;
        // Shifted by one so ceiling becomes 1, floor 2 and walls 3 and above; sidePlaced keeps the
        // unshifted value.
        side++;
        if(side == 1) { //Ceiling placed
            if(dual) {
                isDual = true;
                // yawNum 1 to 4 gives types 2 to 5; any other yawNum gives a type no facing branch
                // matches, so dualCoord ends up equal to e, f, g.
                type = yawNum + 1;
                // Start from this portal's own position and move one unit along x or z.
                int itep1 = e;
                int jtep1 = f;
                int ktep1 = g;
                // The extra object steps the opposite way from the main one, so each one's
                // dualCoord names the other. With type 2, a main object at x = 10 stores 11, and
                // the extra object at x = 11 stores 10.
                if(isExtra) {
                    if(type == 2) { //Facing north
                    	itep1--;
                    }else
                    if(type == 3) { //Facing east
                    	ktep1--;
                    }else
                    if(type == 4) { //Facing south
                    	itep1++;
                    }else
                    if(type == 5) { //Facing west
                    	ktep1++;
                    }
                    dualCoordX = itep1;
                    dualCoordY = jtep1;
                    dualCoordZ = ktep1;
                }else{
                    if(type == 2) { //Facing north
                    	itep1++;
                    }else
                    if(type == 3) { //Facing east
                    	ktep1++;
                    }else
                    if(type == 4) { //Facing south
                    	itep1--;
                    }else
                    if(type == 5) { //Facing west
                    	ktep1--;
                    }
                    dualCoordX = itep1;
                    dualCoordY = jtep1;
                    dualCoordZ = ktep1;
                }
            }else{
                // side is 1 on this branch, so a single ceiling portal always gets type 1.
                type = side;
            }
        }else
        if(side == 2) { //Floor placed
            if(dual) {
                isDual = true;
            	// Same scheme as the ceiling, shifted by five. yawNum 2 gives type 8, and a main
            	// object at z = 4 then stores dualCoordZ = 5.
            	type = yawNum + 6;
                int itep1 = e;
                int jtep1 = f;
                int ktep1 = g;
                if(isExtra) {
                    if(type == 7) { //Facing north
                    	itep1--;
                    }else
                    if(type == 8) { //Facing east
                    	ktep1--;
                    }else
                    if(type == 9) { //Facing south
                    	itep1++;
                    }else
                    if(type == 10) { //Facing west
                    	ktep1++;
                    }
                    dualCoordX = itep1;
                    dualCoordY = jtep1;
                    dualCoordZ = ktep1;
                }else{
                    if(type == 7) { //Facing north
                    	itep1++;
                    }else
                    if(type == 8) { //Facing east
                    	ktep1++;
                    }else
                    if(type == 9) { //Facing south
                    	itep1--;
                    }else
                    if(type == 10) { //Facing west
                    	ktep1--;
                    }
                    dualCoordX = itep1;
                    dualCoordY = jtep1;
                    dualCoordZ = ktep1;
                }
            }else{
            	// A single floor portal always gets 6.
            	type = 6;
            }
        }else
        if(side > 2) { //Wall placed
        	// sidePlaced 2 gives side 3 and type 11; each higher wall side adds one. Wall
        	// placements never set isDual here.
        	type = side + 8;
        }
        // The extra object leaves the registry and the checkpoint untouched, so both stay tied to
        // the main object.
        if(!isExtra) {
        	if(setcolour == 1) {
                // When an earlier colour-1 portal is registered, its position moves to
                // prevc1coord. It is retired only if d.a there still returns portalblockID and it
                // lies more than 10 from this portal; a nearer one stays in place but loses its
                // registry entry.
                if(Portal_BlockPortal.c1Spawned) {
                    Portal_BlockPortal.prevc1coordX = Portal_BlockPortal.c1coordX;
                    Portal_BlockPortal.prevc1coordY = Portal_BlockPortal.c1coordY;
                    Portal_BlockPortal.prevc1coordZ = Portal_BlockPortal.c1coordZ;
                    if(d.a(Portal_BlockPortal.prevc1coordX, Portal_BlockPortal.prevc1coordY, Portal_BlockPortal.prevc1coordZ) == mod_PortalGun.portalblockID) {
                        Portal_TileEntityPortal tepp = (Portal_TileEntityPortal)d.b(Portal_BlockPortal.prevc1coordX, Portal_BlockPortal.prevc1coordY, Portal_BlockPortal.prevc1coordZ);
                        // Retiring order: the companion of a main dual portal first, then the
                        // close call at its centre (+0.5 on each axis), then the portal itself.
                        if(getDistance(tepp.e, tepp.f, tepp.g) > 10D) {
                            if(tepp != null && tepp.isDual && !tepp.isTop) {
                                d.f(tepp.dualCoordX, tepp.dualCoordY, tepp.dualCoordZ, 0);
                            }
                            d.a(tepp.e + 0.5F, tepp.f + 0.5F, tepp.g + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
                            d.f(tepp.e, tepp.f, tepp.g, 0);
                        }
                    }
                }
        		// This portal becomes the colour-1 entry that findPair's fallback, a later
        		// setupType and isPowered's callers all read from the statics.
        		Portal_BlockPortal.c1Spawned = true;
        		Portal_BlockPortal.c1coordX = e;
        		Portal_BlockPortal.c1coordY = f;
        		Portal_BlockPortal.c1coordZ = g;
        	}else
        	if(setcolour == 2) {
                // Same steps as colour 1 using the c2 fields; a colour other than 1 or 2 registers
                // nothing.
                if(Portal_BlockPortal.c2Spawned) {
                    Portal_BlockPortal.prevc2coordX = Portal_BlockPortal.c2coordX;
                    Portal_BlockPortal.prevc2coordY = Portal_BlockPortal.c2coordY;
                    Portal_BlockPortal.prevc2coordZ = Portal_BlockPortal.c2coordZ;
                    if(d.a(Portal_BlockPortal.prevc2coordX, Portal_BlockPortal.prevc2coordY, Portal_BlockPortal.prevc2coordZ) == mod_PortalGun.portalblockID) {
                        Portal_TileEntityPortal tepp = (Portal_TileEntityPortal)d.b(Portal_BlockPortal.prevc2coordX, Portal_BlockPortal.prevc2coordY, Portal_BlockPortal.prevc2coordZ);
                        if(getDistance(tepp.e, tepp.f, tepp.g) > 10D) {
                            if(tepp != null && tepp.isDual && !tepp.isTop) {
                                d.f(tepp.dualCoordX, tepp.dualCoordY, tepp.dualCoordZ, 0);
                            }
                            d.a(tepp.e + 0.5F, tepp.f + 0.5F, tepp.g + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
                            d.f(tepp.e, tepp.f, tepp.g, 0);
                        }
                    }
                }
        		Portal_BlockPortal.c2Spawned = true;
        		Portal_BlockPortal.c2coordX = e;
        		Portal_BlockPortal.c2coordY = f;
        		Portal_BlockPortal.c2coordZ = g;
        	}
            // While mod_PortalGun reports a checkpoint, its coordinates are copied and holdChk is
            // set, so b saves them and a can restore the checkpoint when this portal loads.
            if(mod_PortalGun.hasCheckpoint) {
                holdChk = true;
                chkX = mod_PortalGun.chkX;
                chkY = mod_PortalGun.chkY;
                chkZ = mod_PortalGun.chkZ;
            }
        }
        // Set for every placement, wall ones included; portalEntity uses it to decide whether to
        // step back to the main object.
        isTop = isExtra;
        // A null teps keeps the constructor's onSpawner false and teSpawner null.
        if(teps != null) {
            onSpawner = true;
            teSpawner = teps;
        }
    }

    /**
     * Walks world.c in order and links this portal with the first main portal whose colour
     * differs. Same-colour main portals met before that are retired, and once a link is made every
     * later main portal in the list, of either colour, is retired too. If the scan links nothing,
     * the registry entry of the other colour is tried. Top objects are never linked or retired
     * here.
     */
    public void findPair(fd world) {
        boolean found = false;
        // size() is read on each pass; only elements that are Portal_TileEntityPortal are
        // considered.
        for(int i = 0; i < world.c.size(); i++) {
            ow tileentity = (ow)world.c.get(i);
            if(tileentity instanceof Portal_TileEntityPortal) {
                Portal_TileEntityPortal tep = (Portal_TileEntityPortal)tileentity;
                // Skipping this object and top objects leaves only main portals; a top object is
                // reached through its main portal's dualCoord when that main portal is retired.
                if(tep == this || tep.isTop) {
                    continue;
                }
            	if(!found) {
            		if(tep.colour != colour) {
                        // If the partner already had a link, its old partner and that one's
                        // companion are retired first, so the partner's old link is dropped before
                        // the new one is written.
                        if(tep.pairSpawned) {
                            Portal_TileEntityPortal tep1 = (Portal_TileEntityPortal)world.b(tep.pairCoordX, tep.pairCoordY, tep.pairCoordZ);
                            if(tep1 != null) {
                                if(tep1.isDual) {
                                	if(tep1 instanceof Portal_TileEntityPortal) {
                                    	world.f(tep1.dualCoordX, tep1.dualCoordY, tep1.dualCoordZ, 0);
                                    }
                                }
                            }
                            world.a(tep.pairCoordX + 0.5F, tep.pairCoordY + 0.5F, tep.pairCoordZ + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
                            world.f(tep.pairCoordX, tep.pairCoordY, tep.pairCoordZ, 0);
                        }
                        // The link is written both ways: the partner's pairCoord takes this
                        // portal's e, f, g, and this portal's pairCoord takes the partner's.
                        tep.pairSpawned = true;
                    	tep.pairCoordX = e;
                    	tep.pairCoordY = f;
                    	tep.pairCoordZ = g;
                    	pairSpawned = true;
                    	pairCoordX = tep.e;
                    	pairCoordY = tep.f;
                    	pairCoordZ = tep.g;
                        found = true;
                    }else{
            			// A main portal of the same colour as this one is retired: first its own
            			// position, then its companion, then the close call.
            			world.f(tep.e, tep.f, tep.g, 0);
                        if(tep.isDual) {
                            world.f(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0);
                        }
                        world.a(tep.e + 0.5F, tep.f + 0.5F, tep.g + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
            		}
            	}else{
                    // After the link is made, each further main portal in the list is retired,
                    // whatever its colour.
                    if(tep.isDual) {
                    	world.f(tep.dualCoordX, tep.dualCoordY, tep.dualCoordZ, 0);
                    }
                    world.a(tep.e + 0.5F, tep.f + 0.5F, tep.g + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
                    world.f(tep.e, tep.f, tep.g, 0);
            	}
            }
        }
        // Fallback when the scan linked nothing. Colour 1 looks up the registered colour-2 portal
        // and colour 2 the colour-1 one, and uses it only if d.a there returns portalblockID and
        // the object there is a non-top portal.
        if(!found && !isTop) {
            if(colour == 1) {
                if(Portal_BlockPortal.c2Spawned) {
                    if(world.a(Portal_BlockPortal.c2coordX, Portal_BlockPortal.c2coordY, Portal_BlockPortal.c2coordZ) == mod_PortalGun.portalblockID) {
                        Portal_TileEntityPortal tepp = (Portal_TileEntityPortal)world.b(Portal_BlockPortal.c2coordX, Portal_BlockPortal.c2coordY, Portal_BlockPortal.c2coordZ);
                        // Same steps as in the scan: tepp's old partner and its companion are
                        // retired, then both pairCoords are written and found is set.
                        if(tepp != null && !tepp.isTop) {
                            if(tepp.pairSpawned) {
                                Portal_TileEntityPortal tepp1 = (Portal_TileEntityPortal)world.b(tepp.pairCoordX, tepp.pairCoordY, tepp.pairCoordZ);
                                if(tepp1 != null) {
                                    if(tepp1.isDual) {
                                    	world.f(tepp1.dualCoordX, tepp1.dualCoordY, tepp1.dualCoordZ, 0);
                                    }
                                }
                                world.a(tepp.pairCoordX + 0.5F, tepp.pairCoordY + 0.5F, tepp.pairCoordZ + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
                                world.f(tepp.pairCoordX, tepp.pairCoordY, tepp.pairCoordZ, 0);
                            }
                        	tepp.pairSpawned = true;
                        	tepp.pairCoordX = e;
                        	tepp.pairCoordY = f;
                        	tepp.pairCoordZ = g;
                        	pairSpawned = true;
                        	pairCoordX = tepp.e;
                        	pairCoordY = tepp.f;
                        	pairCoordZ = tepp.g;
                            found = true;
                        }
                    }
                }
            }else
            if(colour == 2) {
                if(Portal_BlockPortal.c1Spawned) {
                    if(world.a(Portal_BlockPortal.c1coordX, Portal_BlockPortal.c1coordY, Portal_BlockPortal.c1coordZ) == mod_PortalGun.portalblockID) {
                        Portal_TileEntityPortal tepp = (Portal_TileEntityPortal)world.b(Portal_BlockPortal.c1coordX, Portal_BlockPortal.c1coordY, Portal_BlockPortal.c1coordZ);
                        if(tepp != null && !tepp.isTop) {
                            if(tepp.pairSpawned) {
                                Portal_TileEntityPortal tepp1 = (Portal_TileEntityPortal)world.b(tepp.pairCoordX, tepp.pairCoordY, tepp.pairCoordZ);
                                if(tepp1 != null) {
                                    if(tepp1.isDual) {
                                    	world.f(tepp1.dualCoordX, tepp1.dualCoordY, tepp1.dualCoordZ, 0);
                                    }
                                }
                                world.a(tepp.pairCoordX + 0.5F, tepp.pairCoordY + 0.5F, tepp.pairCoordZ + 0.5F, "portalgun.portal_close", 0.4F, 1.0F);
                                world.f(tepp.pairCoordX, tepp.pairCoordY, tepp.pairCoordZ, 0);
                            }
                        	tepp.pairSpawned = true;
                        	tepp.pairCoordX = e;
                        	tepp.pairCoordY = f;
                        	tepp.pairCoordZ = g;
                        	pairSpawned = true;
                        	pairCoordX = tepp.e;
                        	pairCoordY = tepp.f;
                        	pairCoordZ = tepp.g;
                            found = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the position to pass to d.s. When d.g holds for the neighbour on the side given by
     * teSpawner.type (below 6: y+1; 6 to 10: y−1; 11: z+1; 12: z−1; 13: x+1; 14: x−1), that
     * neighbour is used; otherwise x, y, z. teSpawner must be non-null. Example: with type 12 and
     * d.g(x, y, z−1) true, the call is d.s(x, y, z−1).
     */
    public boolean isPowered(int x, int y, int z) {
        int px = x;
        int py = y;
        int pz = z;
        // Only the first matching branch runs, so at most one coordinate moves by one.
        if(teSpawner.type < 6 && d.g(x, y+1, z)) {
            py++;
        }else
        if(teSpawner.type < 11 && teSpawner.type > 5 && d.g(x, y-1, z)) {
            py--;
        }else
        if(teSpawner.type == 11 && d.g(x, y, z+1)) {
            pz++;
        }else
        if(teSpawner.type == 12 && d.g(x, y, z-1)) {
            pz--;
        }else
        if(teSpawner.type == 13 && d.g(x+1, y, z)) {
            px++;
        }else
        if(teSpawner.type == 14 && d.g(x-1, y, z)) {
            px--;
        }
        return d.s(px, py, pz);
    }

    /**
     * Gathers the list d.b returns for null and the bounds e, f, g to e+1, f+1, g+1, and passes
     * each element, cast to sn, to portalEntity in list order; an empty list does nothing.
     */
    public void n_()
    {
        List list = d.b(null, eq.b(e, f, g, e + 1, f + 1.0D, g + 1));
        if(list.size() > 0)
        {
            for(int i = 0; i < list.size(); i++)
            {
                portalEntity((sn)list.get(i));
            }
        }
    }

    /**
     * Does nothing while Portal_BlockPortal.JustUsedPortal is true, and skips Portal_EntityAPG and
     * Portal_EntityPortalBall. Otherwise it resolves the partner, through the main object when
     * this is a top object, then tests three entry rules: ceiling side (teptype 1), floor side
     * (teptype 6) and wall side (teptype above 10). A passing rule sets the flag, places the
     * entity at the partner through entity.e, remaps aP, aR and aS by the two types, updates the
     * counters for gs, and makes the portal_enter and portal_exit calls.
     */
    public void portalEntity(sn entity) 
    {
        // Kept as this portal's own position for the offset sums below.
        int blockX = e, blockY = f, blockZ = g;
        if(!Portal_BlockPortal.JustUsedPortal)
        {
            if(!(entity instanceof Portal_EntityAPG || entity instanceof Portal_EntityPortalBall)) {
                // Saved before any remap so a Portal_EntityTurret can have aS and aT put back at
                // the end.
                float turRotYaw = entity.aS;
                float turRotPitch = entity.aT;
                boolean hasPair = false;
                boolean fromTop = false;
                Portal_TileEntityPortal tepb = null;
                // A top object holds no link of its own. It steps to its main object, retracing
                // the step setupType used for its dualCoord, and reads that object's pairSpawned.
                if(isTop) {
                    int itep = blockX;
                    int jtep = blockY;
                    int ktep = blockZ;
                    // Types 2/7 step to x−1, 3/8 to z−1, 4/9 to x+1 and 5/10 to z+1; every other
                    // type, single and wall ones included, looks one below in f. Example: an extra
                    // object of type 8 at z = 5 reads its main object at z = 4.
                    if(type == 2 || type == 7) {
                    	itep--;
                    }else
                    if(type == 3 || type == 8) {
                    	ktep--;
                    }else
                    if(type == 4 || type == 9) {
                    	itep++;
                    }else
                    if(type == 5 || type == 10) {
                    	ktep++;
                    }else{
                    	jtep--;
                    }
                	tepb = (Portal_TileEntityPortal)d.b(itep, jtep, ktep);
                    // When no portal object is found there, the flag is cleared and the call
                    // returns without moving the entity.
                    if(tepb != null && tepb instanceof Portal_TileEntityPortal) {
                        hasPair = tepb.pairSpawned;
                        fromTop = true;
                	}else{
                        Portal_BlockPortal.JustUsedPortal = false;
                        return;
                	}
            	}else{
                    // A main object uses its own link flag.
                    hasPair = pairSpawned;
            	}
            	if(hasPair) {
            		Portal_TileEntityPortal tep1;
            		// Entering through a top object, the partner's position comes from the main
            		// object's pairCoord.
            		if(fromTop) {
            			tep1 = (Portal_TileEntityPortal)d.b(tepb.pairCoordX, tepb.pairCoordY, tepb.pairCoordZ);
            		}else{
            			tep1 = (Portal_TileEntityPortal)d.b(pairCoordX, pairCoordY, pairCoordZ);
            		}
            		if(tep1 != null && tep1 instanceof Portal_TileEntityPortal) {
                		int tep1type = tep1.type;
                		boolean useTop = false;
                		// useTop is set when the entity came in through a top object and the
                		// partner is a dual ceiling or floor portal, so it leaves from the
                		// partner's companion rather than its main position.
                		if(fromTop && tep1type > 1 && tep1type < 6 || fromTop && tep1type > 6 && tep1type < 11) {
                			useTop = true;
                		}
                        // Adds the absolute x and z distances (the square root of a square)
                        // between the midpoints of aW's a/d and c/f values and this portal's
                        // centre. Example: midpoints 10.7 and 20.4 at position 10, 20 give 0.2 +
                        // 0.1 = 0.3, under the 0.47 and 0.45 limits below.
                        double entcenterpos = Math.sqrt(Math.pow(((entity.aW.d + entity.aW.a) / 2D) - blockX - 0.5D, 2D)) + Math.sqrt(Math.pow(((entity.aW.f + entity.aW.c) / 2D) - blockZ - 0.5D, 2D));
                        // entheightpos is the same midpoint test in f, signed; offsetX and offsetZ
                        // are the signed x and z terms, which the wall side checks read.
                        double entheightpos = ((entity.aW.e + entity.aW.b) / 2D) - blockY - 0.5D;
                        double offsetX = ((entity.aW.d + entity.aW.a) / 2D) - blockX - 0.5D;
                        double offsetZ = ((entity.aW.f + entity.aW.c) / 2D) - blockZ - 0.5D;
                        // Only the surface matters for choosing a rule, so dual types fold into 1
                        // or 6. The unfolded type and tep1.type still pick the remap branches
                        // below.
                        int teptype = type;
                        if(teptype > 1 && teptype < 6) {
                            teptype = 1;
                        }else
                        if(teptype > 6 && teptype < 11) {
                            teptype = 6;
                        }
                        if(tep1type > 1 && tep1type < 6) {
                            tep1type = 1;
                        }else
                        if(tep1type > 6 && tep1type < 11) {
                            tep1type = 6;
                        }
                        // The exit position is the partner's own. With useTop it moves one step in
                        // the direction setupType gave the main object's dualCoord (2/7 +x, 3/8
                        // +z, 4/9 −x, 5/10 −z), which is the partner's companion.
                        int itep1 = tep1.e, jtep1 = tep1.f, ktep1 = tep1.g;
                        if(useTop) {
                            if(tep1.type == 2 || tep1.type == 7) {
                            	itep1++;
                            }else
                            if(tep1.type == 3 || tep1.type == 8) {
                            	ktep1++;
                            }else
                            if(tep1.type == 4 || tep1.type == 9) {
                            	itep1--;
                            }else
                            if(tep1.type == 5 || tep1.type == 10) {
                            	ktep1--;
                            }
                        }
                        // aP and aR are copied before any remap, because the remaps overwrite them
                        // one at a time and later assignments must still read the old values.
                        double moX = entity.aP;
                        double moZ = entity.aR;
                        // Ceiling entry. A single ceiling portal needs entcenterpos under 0.47,
                        // entheightpos above −0.5 and aQ above 0.1; a dual ceiling portal drops
                        // the entcenterpos limit; a Portal_EntityPellet needs entheightpos above
                        // 0.3. Example: aQ 0.2, entcenterpos 0.3 and entheightpos 0 pass on type
                        // 1.
                        if((type == 1 && entcenterpos < 0.47D && entheightpos > -0.5 && entity.aQ > 0.1) || (teptype == 1 && isDual && entheightpos > -0.5 && entity.aQ > 0.1) || (teptype == 1 && entheightpos > 0.3 && entity.aQ > 0.1 && entity instanceof Portal_EntityPellet)) {
                        	// Set before entity.e and the remaps run, so any portalEntity call
                        	// that starts while this one is in progress returns at once.
                        	Portal_BlockPortal.JustUsedPortal = true;
                            // xw entities skip both the portal_enter and the portal_exit call.
                            if(!(entity instanceof xw)) {
                                d.a(entity, "portalgun.portal_enter", 0.4F, 1.0F);
                            }
                            // A pellet has aP and aR zeroed and bounced reset to 0 before it
                            // moves; moX and moZ still hold the old values for the remap.
                            if(entity instanceof Portal_EntityPellet) {
                                entity.aP = 0;
                                entity.aR = 0;
                                Portal_EntityPellet pellet = (Portal_EntityPellet)entity;
                                pellet.bounced = 0;
                            }
                            // Ceiling to ceiling: aQ changes sign and bk becomes −(4·aQ² − 2).
                            // With aQ 0.5 that gives −0.5 and bk 1.0.
                            if(tep1type == 1) {
                                entity.e(itep1 + 0.5D, jtep1 + 0.8D, ktep1 + 0.5D);//The +0.5 is the centre of the block x/z, and the +0.8D is the highest a normal floor can be to walk onto
                                entity.aQ = -entity.aQ;
                                entity.bk = -(float)(entity.aQ * entity.aQ * 4D - 2D);
                                /*If the portals are connected back-to-back, the momentum must be multiplied by -1 since the X/Z are raked by the same amount, but the rakes go in opposite directions*/
                                if(tep1.type == 2) {//If its placed facing north (NOT facing SOUTH)
                                    // For partner type 2, facings 2 and 4 write back the value aR
                                    // or aP already holds. Facings 3 and 5 both set aP to −moZ and
                                    // aR to moX, but add 90 and 270 to aS respectively. The tables
                                    // for partner types 3, 4 and 5 follow the same pattern with
                                    // the roles shifted. Example: facing 3 with moX 0.2, moZ 0
                                    // gives aP 0 and aR 0.2.
                                    if(type == 2) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 3) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 4) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 5) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }else
                                if(tep1.type == 3) {//If its placed facing east (NOT facing WEST)
                                    if(type == 3) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 4) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 5) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 2) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }else
                                if(tep1.type == 4) {//If its placed facing south (NOT facing NORTH)
                                    if(type == 4) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 5) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 2) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 3) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }else
                                if(tep1.type == 5) {//If its placed facing west (NOT facing EAST)
                                    if(type == 5) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 2) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 3) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 4) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }
                            }else
                            if(tep1type == 6) {
                                // Ceiling to floor: entities other than pellets get 0.42 added to
                                // aQ, and bk is recomputed with the same formula. Example: aQ 0.3
                                // becomes 0.72, and bk becomes −(4·0.5184 − 2) = −0.0736.
                                if(!(entity instanceof Portal_EntityPellet)) {
                                    entity.aQ += 0.42D;
                                    entity.bk = -(float)(entity.aQ * entity.aQ * 4D - 2D);
                                }
                                // The exit point is 0.5, 1.8 and 0.5 past the exit position.
                                entity.e(itep1 + 0.5D, jtep1 + 1.8D, ktep1 + 0.5D);
                                if(tep1.type == 7) {//If its placed facing north (NOT facing SOUTH)
                                    // A facing that equals the partner's type minus five (2 with
                                    // 7, 3 with 8 and so on) has no branch, so aP, aR and aS keep
                                    // their values. The other three facings turn aS by 270, 180 or
                                    // 90 and rotate or negate aP and aR to match. Example under 7:
                                    // facing 4 with moX 0.2, moZ 0.1 gives aP −0.2, aR −0.1 and aS
                                    // + 180.
                                    if(type == 3) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 4) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 5) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }else
                                if(tep1.type == 8) {//If its placed facing east (NOT facing WEST)
                                    if(type == 4) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 5) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 2) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }else
                                if(tep1.type == 9) {//If its placed facing south (NOT facing NORTH)
                                    if(type == 5) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 2) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 3) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }else
                                if(tep1.type == 10) {//If its placed facing west (NOT facing EAST)
                                    if(type == 2) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 3) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 4) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }
                            }else
                            if(tep1type > 10) {//If going to WALL
                            	// offset is added to the push away from the wall. A pellet gets 0
                            	// and is set 0.5 past the partner's f, or 1.5 with useTop; other
                            	// entities are set 1.8 past it.
                            	double offset = 0.3D;
                                if(entity instanceof Portal_EntityPellet) {
                                	if(useTop) {
                                        entity.e(tep1.e + 0.5D, tep1.f + 1.5D, tep1.g + 0.5D);
                                    }else{
                                        entity.e(tep1.e + 0.5D, tep1.f + 0.5D, tep1.g + 0.5D);
                                    }
                                    offset = 0;
                                }else{
                                    entity.e(tep1.e + 0.5D, tep1.f + 1.8D, tep1.g + 0.5D);
                                }
                                // entity.a gets 0, aQ and 0 before aQ is copied into aR or aP and
                                // then zeroed together with bk.
                                entity.a(0D, entity.aQ, 0D);
                                if(tep1type == 11) {//If its placed facing NORTH
                                    // c takes a fixed first argument per wall type (180, 0, 90,
                                    // 270) and the current aT. Example: type 11 with aQ 0.5 and no
                                    // pellet gives aR = −0.5 − 0.3 = −0.8.
                                    entity.c(180F, entity.aT);
                                    entity.aR = -entity.aQ - offset;
                                }else
                                if(tep1type == 12) {//If its placed facing SOUTH
                                    entity.c(0F, entity.aT);
                                    entity.aR = entity.aQ + offset;
                                }else
                                if(tep1type == 13) {//If its placed facing EAST
                                    entity.c(90F, entity.aT);
                                    entity.aP = -entity.aQ - offset;
                                }else
                                if(tep1type == 14) {//If its placed facing WEST
                                    entity.c(270F, entity.aT);
                                    entity.aP = entity.aQ + offset;
                                }
                                entity.aQ = 0;
                                entity.bk = 0;
                            }
                            // For gs, h.a on the object from ModLoader.getMinecraftInstance() is
                            // called with portal_timesPortaled and 1, then with
                            // portal_distancePortaled and distToPair().
                            if(entity instanceof gs) {
                            	ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_timesPortaled, 1);
                            	ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_distancePortaled, distToPair());
                            }
                            if(!(entity instanceof xw)) {
                                d.a(entity, "portalgun.portal_exit", 0.4F, 1.0F);
                            }
                        }
                        // Floor entry. On type 6 an entity other than a pellet or sl passes with
                        // entcenterpos under 0.47, entheightpos under 0.7 and aQ under 0.1. Any
                        // entity passes with entcenterpos under 0.45 and either aQ under −0.5 with
                        // entheightpos under 1.4, or aQ under −1.0. Dual floor portals drop the
                        // centre limits. Pellets and sl pass on any floor type with entheightpos
                        // under 0.7 and aQ under −0.1.
                        if((type == 6 && entcenterpos < 0.47D && entheightpos < 0.7D && entity.aQ < 0.1 && !(entity instanceof Portal_EntityPellet) && !(entity instanceof sl)) || (type == 6 && entcenterpos < 0.45D && entheightpos < 1.4D && entity.aQ < -0.5D) || (type == 6 && entcenterpos < 0.45D && entity.aQ < -1.0D) || (teptype == 6 && isDual && entheightpos < 0.7D && entity.aQ < 0.1 && !(entity instanceof Portal_EntityPellet)) || (teptype == 6 && isDual && entheightpos < 1.4D && entity.aQ < -0.5D) || (teptype == 6 && isDual && entity.aQ < -1.0D) || (teptype == 6 && entheightpos < 0.7D && entity.aQ < -0.1 && entity instanceof Portal_EntityPellet) || (teptype == 6 && entheightpos < 0.7D && entity.aQ < -0.1 && (entity instanceof sl))) {
                        	Portal_BlockPortal.JustUsedPortal = true;
                            if(!(entity instanceof xw)) {
                                d.a(entity, "portalgun.portal_enter", 0.4F, 1.0F);
                            }
                            // Same pellet reset as on the ceiling path.
                            if(entity instanceof Portal_EntityPellet) {
                                entity.aP = 0;
                                entity.aR = 0;
                                Portal_EntityPellet pellet = (Portal_EntityPellet)entity;
                                pellet.bounced = 0;
                            }
                            // Floor to ceiling changes only the position and the direction, never
                            // aQ. A facing equal to the partner's type plus five (7 with 2, 8 with
                            // 3) has no branch and keeps aP, aR and aS.
                            if(tep1type == 1) {
                                entity.e(itep1 + 0.5D, jtep1 + 0.8D, ktep1 + 0.5D);//The +0.5 is the centre of the block x/z, and the +0.8D is the highest a normal floor can be to walk onto
                                /*If the portals are connected back-to-back, the momentum must be multiplied by -1 since the X/Z are raked by the same amount, but the rakes go in opposite directions*/
                                if(tep1.type == 2) {//If its placed facing north (NOT facing SOUTH)
                                    if(type == 8) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 9) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 10) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }else
                                if(tep1.type == 3) {//If its placed facing east (NOT facing WEST)
                                    if(type == 9) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 10) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 7) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }else
                                if(tep1.type == 4) {//If its placed facing south (NOT facing NORTH)
                                    if(type == 10) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 7) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 8) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }else
                                if(tep1.type == 5) {//If its placed facing west (NOT facing EAST)
                                    if(type == 7) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }else
                                    if(type == 8) {
                                    	entity.aR = -moZ;
                                    	entity.aP = -moX;
                                        entity.aS = entity.aS + 180F;
                                    }else
                                    if(type == 9) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }
                                }
                            }else
                            if(tep1type == 6) {
                                // Floor to floor: an aQ within ±0.1 becomes 0.42 minus itself, and
                                // a larger one is negated with 0.10 added. Example: aQ −0.6
                                // becomes 0.7; aQ 0.05 becomes 0.37.
                                if(!(entity instanceof Portal_EntityPellet)) {
                                    if(entity.aQ < 0.1 && entity.aQ > -0.1) {
                                        entity.aQ = -entity.aQ + 0.42D;
                                    }else{
                                        entity.aQ = -entity.aQ + 0.10D;
                                    }
                                    entity.bk = -(float)(entity.aQ * entity.aQ * 4D - 2D);
                                }
                                entity.e(itep1 + 0.5D, jtep1 + 1.8D, ktep1 + 0.5D);
                                if(tep1.type == 7) {//If its placed facing north (NOT facing SOUTH)
                                    // Same table shape as ceiling to ceiling, using types 7 to 10:
                                    // matching and opposite facings keep the values, and the two
                                    // side facings swap aP and aR with one sign flipped and turn
                                    // aS by 90 or 270.
                                    if(type == 7) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 8) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 9) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 10) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }else
                                if(tep1.type == 8) {//If its placed facing east (NOT facing WEST)
                                    if(type == 8) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 9) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 10) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 7) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }else
                                if(tep1.type == 9) {//If its placed facing south (NOT facing NORTH)
                                    if(type == 9) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 10) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 7) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 8) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }else
                                if(tep1.type == 10) {//If its placed facing west (NOT facing EAST)
                                    if(type == 10) {
                                    	entity.aP = moX;
                                    }else
                                    if(type == 7) {
                                    	entity.aR = moX;
                                    	entity.aP = -moZ;
                                        entity.aS = entity.aS + 90F;
                                    }else
                                    if(type == 8) {
                                    	entity.aR = moZ;
                                    }else
                                    if(type == 9) {
                                    	entity.aR = -moX;
                                    	entity.aP = moZ;
                                        entity.aS = entity.aS + 270F;
                                    }
                                }
                            }else
                            if(tep1type > 10) {//Going to Wall
                            	// Mirrors the ceiling-to-wall case with offset 0.6 and the sign of
                            	// aQ reversed, so the negative aQ that floor entry needs still
                            	// gives a negative aR on type 11. Example: aQ −1.0 gives aR −1.6.
                            	double offset = 0.6D;
                                if(entity instanceof Portal_EntityPellet) {
                                    if(useTop) {
                                        entity.e(tep1.e + 0.5D, tep1.f + 1.5D, tep1.g + 0.5D);
                                    }else{
                                        entity.e(tep1.e + 0.5D, tep1.f + 0.5D, tep1.g + 0.5D);
                                    }
                                    offset = 0;
                                }else{
                                    entity.e(tep1.e + 0.5D, tep1.f + 1.8D, tep1.g + 0.5D);
                                }
                                entity.a(0D, entity.aQ, 0D);
                                if(tep1type == 11) {//If its placed facing NORTH
                                    entity.c(180F, entity.aT);
                                    entity.aR = entity.aQ - offset;
                                }else
                                if(tep1type == 12) {//If its placed facing SOUTH
                                    entity.c(0F, entity.aT);
                                    entity.aR = -entity.aQ + offset;
                                }else
                                if(tep1type == 13) {//If its placed facing EAST
                                    entity.c(90F, entity.aT);
                                    entity.aP = entity.aQ - offset;
                                }else
                                if(tep1type == 14) {//If its placed facing WEST
                                    entity.c(270F, entity.aT);
                                    entity.aP = -entity.aQ + offset;
                                }
                                entity.aQ = 0;
                                entity.bk = 0;
                            }
                            if(entity instanceof gs) {
                            	ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_timesPortaled, 1);
                            	ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_distancePortaled, distToPair());
                            }
                            if(!(entity instanceof xw)) {
                                d.a(entity, "portalgun.portal_exit", 0.4F, 1.0F);
                            }
                        }
                        // Wall entry. Entities other than pellets and sl need entcenterpos under
                        // 0.4, with entheightpos above 0 on a main object or under 0.39 on a top
                        // object. Pellets and sl pass this test at any position and rely on the
                        // side checks below.
                        if((teptype > 10 && !isTop && entcenterpos < 0.4D && entheightpos > 0) || (teptype > 10 && isTop && entcenterpos < 0.4D && entheightpos < 0.39D) || (teptype > 10 && entity instanceof Portal_EntityPellet) || (teptype > 10 && (entity instanceof sl))) {
                        	Portal_BlockPortal.JustUsedPortal = true;
                    		// A pellet passes only inside a narrow band on the matching side that
                    		// it is moving into faster than 0.1. For type 11 that means offsetZ
                    		// between −0.2 and 0.4 with aR above 0.1; 12 to 14 mirror this on
                    		// their own axis and sign. Any other pellet clears the flag and
                    		// returns. Example: type 13 with offsetX 0.1 and aP 0.3 passes.
                    		if(entity instanceof Portal_EntityPellet) {//If is pellet, only portal if shot from in front of portal
                    			if(teptype == 11) {
                        			if(offsetZ > -0.2 && offsetZ < 0.4 && entity.aR > 0.1) {
                        				//Pellet entering from correct side
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}else if(teptype == 12) {
                        			if(offsetZ < 0.2 && offsetZ > -0.4 && entity.aR < -0.1) {
                        				//Pellet entering from correct side
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}else if(teptype == 13) {
                        			if(offsetX > -0.2 && offsetX < 0.4 && entity.aP > 0.1) {
                        				//Pellet entering from correct side
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}else if(teptype == 14) {
                        			if(offsetX < 0.2 && offsetX > -0.4 && entity.aP < -0.1) {
                        				//Pellet entering from correct side
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}
                        	}else{//Not a pellet
                        		// Other entities pass with an offset between 0 and 0.3 on the
                        		// matching side while moving that way faster than 0.1, or with any
                        		// offset beyond 0.199 on that side. Example: type 11 with offsetZ
                        		// 0.1 and aR 0 fails; offsetZ 0.25 passes whatever aR is.
                        		if(teptype == 11) {
                        			if((offsetZ > 0 && offsetZ < 0.3 && entity.aR > 0.1) || offsetZ > 0.199) {
                        				//Entity entering from correct side, or entity is past centre
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}else if(teptype == 12) {
                        			if((offsetZ < 0 && offsetZ > -0.3 && entity.aR < -0.1) || offsetZ < -0.199) {
                        				//Entity entering from correct side, or entity is past centre
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}else if(teptype == 13) {
                        			if((offsetX > 0 && offsetX < 0.3 && entity.aP > 0.1) || offsetX > 0.199) {
                        				//Entity entering from correct side, or entity is past centre
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}else if(teptype == 14) {
                        			if((offsetX < 0 && offsetX > -0.3 && entity.aP < -0.1) || offsetX < -0.199) {
                        				//Entity entering from correct side, or entity is past centre
                        			}else{
                            			Portal_BlockPortal.JustUsedPortal = false;
                        				return;
                        			}
                        		}
                        	}
                            // The portal_enter call comes only after the side checks, unlike in
                            // the ceiling and floor rules.
                            if(!(entity instanceof xw)) {
                                d.a(entity, "portalgun.portal_enter", 0.4F, 1.0F);
                            }
                            // Wall to ceiling: aQ is taken from aR (types 11, 12) or aP (13, 14),
                            // with the sign set by the wall type, then passed to entity.a.
                            // Example: type 11 with aR 0.4 gives aQ −0.4.
                            if(tep1type == 1) {
                                entity.e(itep1 + 0.5D, jtep1 + 0.8D, ktep1 + 0.5D);//The +0.5 is the centre of the block x/z, and the +0.8D is the highest a normal floor can be to walk onto
                                if(teptype == 11) {entity.aQ = -entity.aR;}
                                if(teptype == 12) {entity.aQ = entity.aR;}
                                if(teptype == 13) {entity.aQ = -entity.aP;}
                                if(teptype == 14) {entity.aQ = entity.aP;}
                                entity.a(0D, entity.aQ, 0D);
                            }
                            // Wall to floor: a pellet is set 0.2 past the exit position in f,
                            // takes aQ from aR or aP with the opposite signs to the ceiling case,
                            // and has bounced reset. Other entities are set 1.8 past it and get
                            // 0.42 added to aQ.
                            if(tep1type == 6) {
                            	if(entity instanceof Portal_EntityPellet) {
                                    entity.e(itep1 + 0.5D, jtep1 + 0.2D, ktep1 + 0.5D);
                                    if(teptype == 11) {entity.aQ = entity.aR;}
                                    if(teptype == 12) {entity.aQ = -entity.aR;}
                                    if(teptype == 13) {entity.aQ = entity.aP;}
                                    if(teptype == 14) {entity.aQ = -entity.aP;}
                                    entity.a(0D, entity.aQ, 0D);
                                    Portal_EntityPellet pellet = (Portal_EntityPellet)entity;
                                    pellet.bounced = 0;
                            	}else{
	                                entity.e(itep1 + 0.5D, jtep1 + 1.8D, ktep1 + 0.5D);
	                                entity.aQ += 0.42D;
	                                entity.bk = -(float)(entity.aQ * entity.aQ * 4D - 2D);
                            	}
                            }
                            // A pellet is set 0.5 past the exit position, or 1.5 when the
                            // partner's own isTop is set (not useTop). Other entities are set 1.8
                            // past it.
                            if(tep1type > 10) {
                            	if(entity instanceof Portal_EntityPellet) {
                                    if(tep1.isTop) {
                                    	entity.e(itep1 + 0.5D, jtep1 + 1.5D, ktep1 + 0.5D);
                                    }else{
                                    	entity.e(itep1 + 0.5D, jtep1 + 0.5D, ktep1 + 0.5D);
                                    }
                            	}else{
                                    entity.e(itep1 + 0.5D, jtep1 + 1.8D, ktep1 + 0.5D);
                            	}
                                // When both types match, the component along that wall's axis is
                                // negated and aS gains 180. Each table leaves out the opposite
                                // type (11 with 12, 13 with 14), which keeps aP, aR and aS.
                                // Example: entering type 11 with a type 13 partner, moX 0.3 and
                                // moZ 0 give aP 0, aR 0.3 and aS + 90.
                                if(tep1type == 11) {
		                            if(teptype == 11) {entity.aR = -moZ;entity.aP = moX;entity.aS = entity.aS + 180F;}
		                            else if(teptype == 13) {entity.aR = -moX;entity.aP = moZ;entity.aS = entity.aS + 270F;}
		                            else if(teptype == 14) {entity.aR = moX;entity.aP = -moZ;entity.aS = entity.aS + 90F;}
                            	}else
                            	if(tep1type == 12) {
		                            if(teptype == 12) {entity.aR = -moZ;entity.aP = moX;entity.aS = entity.aS + 180F;}
		                            if(teptype == 13) {entity.aR = moX;entity.aP = -moZ;entity.aS = entity.aS + 90F;}
		                            if(teptype == 14) {entity.aR = -moX;entity.aP = moZ;entity.aS = entity.aS + 270F;}
                            	}else
                            	if(tep1type == 13) {
		                            if(teptype == 11) {entity.aP = -moZ;entity.aR = moX;entity.aS = entity.aS + 90F;}
		                            if(teptype == 12) {entity.aP = moZ;entity.aR = -moX;entity.aS = entity.aS + 270F;}
		                            if(teptype == 13) {entity.aP = -moX;entity.aR = moZ;entity.aS = entity.aS + 180F;}
                            	}else
                            	if(tep1type == 14) {
    		                        if(teptype == 11) {entity.aP = moZ;entity.aR = -moX;entity.aS = entity.aS + 270F;}
    		                        if(teptype == 12) {entity.aP = -moZ;entity.aR = moX;entity.aS = entity.aS + 90F;}
    		                        if(teptype == 14) {entity.aP = -moX;entity.aR = moZ;entity.aS = entity.aS + 180F;}
                            	}
                            }
                            // Same counters as on the other two paths.
                            if(entity instanceof gs) {
                            	ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_timesPortaled, 1);
                            	ModLoader.getMinecraftInstance().h.a(mod_PortalGun.portal_distancePortaled, distToPair());
                            }
                            if(!(entity instanceof xw)) {
                                d.a(entity, "portalgun.portal_exit", 0.4F, 1.0F);
                            }
                        }
                    }else{
                        // The stored partner is missing: pairSpawned on this object is cleared,
                        // the flag is reset, and the entity does not move.
                        Portal_BlockPortal.JustUsedPortal = false;
                        pairSpawned = false;
                        return;
                    }
                }else{
                    // No link yet: a main object tries findPair with d, while a top object waits
                    // for its main object to be linked.
                    if(!isTop) {
                        findPair(d);
                    }
                }
                //This is in case the entity is a turret - yaw/pitch is affected, so this restores it.
                if(entity instanceof Portal_EntityTurret) {
                    // Puts back the aS and aT saved at the start, undoing any aS turn from the
                    // remaps.
                    entity.aS = turRotYaw;
                    entity.aT = turRotPitch;
                }else
        		if(entity instanceof sl) {
            		// For sl, field index 5 of sl is set to false through
            		// ModLoader.setPrivateValue, with any Throwable ignored, and b is set to 0.
            		sl arrow = (sl)entity;
                    try {
                        ModLoader.setPrivateValue(sl.class, arrow, 5, false);
                    }catch(Throwable ex) {
                    }
                    arrow.b = 0;
        		}
            }
            // Reached on every path that did not return early, so a flag set during a move is
            // cleared before the call ends.
            Portal_BlockPortal.JustUsedPortal = false;
        }
    }

    /**
     * getDistance to pairCoord, scaled by 100 and rounded; results of 0 or below give 0. Example:
     * a distance of 3.456 gives 346. pairCoord is read even when pairSpawned is false.
     */
    public int distToPair() {
        double distance = getDistance(pairCoordX, pairCoordY, pairCoordZ);
        int scaled = (int)Math.round(distance * 100D);
        if(scaled > 0) {
            return scaled;
        }
        return 0;
    }

    /**
     * Differences from e, f, g to the target are squared and summed, and the sum is passed to
     * in.a.
     */
    public double getDistance(int tx, int ty, int tz) {
    	double dx = e - tx;
    	double dy = f - ty;
    	double dz = g - tz;
        return in.a(dx*dx+dy*dy+dz*dz);
    }

    /**
     * Ints go under their field names, colour and type as bytes, booleans as 1 or 0 bytes, and the
     * spawner as a nested compound that stays empty when teSpawner is null. The keys must match
     * the ones a reads.
     */
    @Override
    public void b(nu nbttagcompound)
    {
        super.b(nbttagcompound);
        nbttagcompound.a("pairCoordX", pairCoordX);
        nbttagcompound.a("pairCoordY", pairCoordY);
        nbttagcompound.a("pairCoordZ", pairCoordZ);
        nbttagcompound.a("dualCoordX", dualCoordX);
        nbttagcompound.a("dualCoordY", dualCoordY);
        nbttagcompound.a("dualCoordZ", dualCoordZ);
        nbttagcompound.a("chkX", chkX);
        nbttagcompound.a("chkY", chkY);
        nbttagcompound.a("chkZ", chkZ);
        nbttagcompound.a("sidePlaced", sidePlaced);
        // The byte cast keeps the low eight bits, so the default −1 is stored as 0xFF and a reads
        // it back as 255.
        nbttagcompound.a("colour", (byte)colour);
        nbttagcompound.a("type", (byte)type);
        nbttagcompound.a("isTop", (byte)(isTop ? 1 : 0));
        nbttagcompound.a("isDual", (byte)(isDual ? 1 : 0));
        nbttagcompound.a("pairSpawned", (byte)(pairSpawned ? 1 : 0));
        nbttagcompound.a("onSpawner", (byte)(onSpawner ? 1 : 0));
        nbttagcompound.a("holdChk", (byte)(holdChk ? 1 : 0));
        nu nbttagcompound1 = new nu();
        if(teSpawner != null)
        {
        	teSpawner.b(nbttagcompound1);
        }
        // The key is always written, so a always finds a compound to read.
        nbttagcompound.a("teSpawner", nbttagcompound1);
    }

    /**
     * Reads the fields back; then a main object re-registers itself as its colour's current
     * portal. If holdChk is set, it also reads chk and passes it to mod_PortalGun.setNewCheckpoint
     * with true. A top object, or one without holdChk, keeps chk at 0.
     */
    @Override
    public void a(nu nbttagcompound)
    {
        // super.a runs first, and the registry below copies e, f, g after it.
        super.a(nbttagcompound);
        pairCoordX = nbttagcompound.e("pairCoordX");
        pairCoordY = nbttagcompound.e("pairCoordY");
        pairCoordZ = nbttagcompound.e("pairCoordZ");
        dualCoordX = nbttagcompound.e("dualCoordX");
        dualCoordY = nbttagcompound.e("dualCoordY");
        dualCoordZ = nbttagcompound.e("dualCoordZ");
        sidePlaced = nbttagcompound.e("sidePlaced");
        // & 0xff reads the byte as unsigned: stored 1 and 2 come back unchanged, while −1 becomes
        // 255 and matches neither colour branch.
        colour = nbttagcompound.c("colour") & 0xff;
        type = nbttagcompound.c("type") & 0xff;
        isTop = nbttagcompound.c("isTop") == 1;
        onSpawner = nbttagcompound.c("onSpawner") == 1;
        isDual =  nbttagcompound.c("isDual") == 1;
        pairSpawned = nbttagcompound.c("pairSpawned") == 1;
        holdChk = nbttagcompound.c("holdChk") == 1;
        // A spawner object is always created, even for portals written with teSpawner null, which
        // leaves teSpawner non-null after load.
        teSpawner = new Portal_TileEntityPortalSpawner();
        nu nbttagcompound1 = nbttagcompound.k("teSpawner");
        teSpawner.a(nbttagcompound1);
        // Same registration as setupType, but no earlier portal is retired; the last main portal
        // of a colour to be read stays registered.
        if(!isTop) {
        	if(colour == 1) {	
        		Portal_BlockPortal.c1Spawned = true;
        		Portal_BlockPortal.c1coordX = e;
        		Portal_BlockPortal.c1coordY = f;
        		Portal_BlockPortal.c1coordZ = g;
        	}else
        	if(colour == 2) {
        		Portal_BlockPortal.c2Spawned = true;
        		Portal_BlockPortal.c2coordX = e;
        		Portal_BlockPortal.c2coordY = f;
        		Portal_BlockPortal.c2coordZ = g;
        	}
            if(holdChk)
            {
                chkX = nbttagcompound.e("chkX");
                chkY = nbttagcompound.e("chkY");
                chkZ = nbttagcompound.e("chkZ");
                mod_PortalGun.setNewCheckpoint(chkX, chkY, chkZ, true);
            }
        }
    }

}
