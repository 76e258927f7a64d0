package unnamed;

/**
 * Stand-in for the host game's entity, not the game's own code: motion aP, aQ, aR, yaw aS, pitch
 * aT, fall distance bk, and a box aW 0.6 wide and 1.8 high that stands on the position it is set
 * to. There is no physics: it moves only when told.
 */
public class sn
{

    public double aP, aQ, aR;
    public float aS, aT;
    public eq aW;
    public float bk;

    public sn()
    {
        e(0D, 0D, 0D);
    }

    public void e(double x, double y, double z)
    {
        // Every kind gets this one box size here, while the game sizes each kind.
        aW = eq.b(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    public void a(double dx, double dy, double dz)
    {
        aW = eq.b(aW.a + dx, aW.b + dy, aW.c + dz, aW.d + dx, aW.e + dy, aW.f + dz);
    }

    public void c(float yaw, float pitch)
    {
        aS = yaw;
        aT = pitch;
    }
}
