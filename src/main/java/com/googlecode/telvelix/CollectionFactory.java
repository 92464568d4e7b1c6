/*
 * Builds an empty HashMap while the caller's context infers its key and value types.
 */
package com.googlecode.telvelix;

import java.util.HashMap;
import java.util.Map;

public class CollectionFactory {

    public static <K, V> Map<K, V> newMap() {
        return new HashMap<K, V>();
    }

}
