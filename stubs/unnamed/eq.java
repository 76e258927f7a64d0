package unnamed;

/**
 * Stand-in for the host game's box, not the game's own code: a to c the least x, y and z, d to f
 * the greatest.
 */
public class eq
{

    public double a, b, c, d, e, f;

    public static eq b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        eq box = new eq();
        box.a = minX;
        box.b = minY;
        box.c = minZ;
        box.d = maxX;
        box.e = maxY;
        box.f = maxZ;
        return box;
    }
}
