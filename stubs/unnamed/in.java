package unnamed;

/**
 * Stand-in for the host game's maths helper, not the game's own code.
 */
public class in
{

    public static double a(double value)
    {
        // Returns a double here, while the game's helper gives the square root as a float.
        return Math.sqrt(value);
    }
}
