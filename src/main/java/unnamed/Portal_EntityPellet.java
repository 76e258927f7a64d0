/*
 * A plain entity with one public counter that portals read and reset.
 */
package unnamed;

/**
 * An energy pellet; bounced counts its bounces and is reset when it passes a portal.
 */
public class Portal_EntityPellet extends sn
{

    public int bounced;
}
