/*
 * Helpers for checking, mapping and filtering collections with the package's Function, most of
 * them tolerant of null input.
 */
package ab.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A null array yields an empty list.
     */
    @NonNull
    public static <T, R> List<R> listFromArray(@Nullable T[] array, Function<T, R> function) {
        // A new ArrayList on each call, so the caller may change it freely.
        List<R> ret = new ArrayList<>();
        if (array != null) {
            for (T item : array) {
                ret.add(function.apply(item));
            }
        }
        return ret;
    }

    /**
     * Unlike listFromArray, a null collection throws NullPointerException at size(); the list is
     * sized to the input, so adding never regrows it.
     */
    @NonNull
    public static <T, R> List<R> convert(Collection<T> collection, Function<T, R> function) {
        List<R> ret = new ArrayList<>(collection.size());
        for (T item : collection) {
            ret.add(function.apply(item));
        }
        return ret;
    }

    /**
     * Removes the null elements of {@code list} in place.
     */
    public static <T> void omitNulls(List<T> list) {
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would cause inside a for-each; a list whose iterator can't remove throws
        // UnsupportedOperationException at the first null.
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }
}
