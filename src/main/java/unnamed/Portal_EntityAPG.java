package unnamed;

/**
 * An APG entity; it never passes a portal.
 */
public class Portal_EntityAPG extends sn
{
}
