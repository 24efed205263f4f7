// Stand-in for the maker's com.flyup library (not served): the members this app calls.
package com.flyup.common.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean hasData(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
