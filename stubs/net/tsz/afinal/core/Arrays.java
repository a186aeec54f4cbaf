// Stand-in for afinal's Arrays (not served): asList only.
package net.tsz.afinal.core;

import java.util.ArrayList;
import java.util.List;

public class Arrays {

    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        List<T> list = new ArrayList<>(array.length);
        for (T item : array) {
            list.add(item);
        }
        return list;
    }
}
