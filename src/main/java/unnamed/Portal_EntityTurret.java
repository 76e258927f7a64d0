package unnamed;

/**
 * A turret; a portal gives it back its yaw and pitch after it passes.
 */
public class Portal_EntityTurret extends sn
{
}
