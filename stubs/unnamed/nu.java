package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host game's named-tag compound, not the game's own code: named values in a map.
 * A missing key reads as 0, or as a new empty compound.
 */
public class nu
{

    private final Map<String, Object> tags = new HashMap<String, Object>();

    public void a(String key, int value)
    {
        tags.put(key, value);
    }

    public void a(String key, byte value)
    {
        tags.put(key, value);
    }

    public void a(String key, String value)
    {
        tags.put(key, value);
    }

    public void a(String key, nu value)
    {
        tags.put(key, value);
    }

    public int e(String key)
    {
        return (Integer)tags.getOrDefault(key, 0);
    }

    public byte c(String key)
    {
        return (Byte)tags.getOrDefault(key, (byte)0);
    }

    public String getString(String key)
    {
        return (String)tags.get(key);
    }

    public nu k(String key)
    {
        Object value = tags.get(key);
        return value == null ? new nu() : (nu)value;
    }
}
