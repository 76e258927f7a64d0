package unnamed;

/**
 * A portal ball; it never passes a portal.
 */
public class Portal_EntityPortalBall extends sn
{
}
