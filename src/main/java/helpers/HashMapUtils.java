/*
 * putPair stores two entries in one call and returns the second key; each throw method raises a
 * NullPointerException, because throwing null does so.
 */
package helpers;

import java.util.HashMap;

public abstract class HashMapUtils {
    public static Integer putPair( HashMap map, Integer key, String val,  int member, String val2 ){
        map.put(key,val);
        map.put(member, val2);
        return member;
    }

    public static void throwNull() {
        throw null;
    }

    public static void throwNullForValue(Object value) {
        throw null;
    }

    public static void throwNullForError(Throwable error) {
        throw null;
    }
}
