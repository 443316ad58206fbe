/*
 * Static helpers that join the inner lists of a nested list, in order, into one new ArrayList; for
 * example, [[1, 2], [3]] becomes [1, 2, 3].
 */
package app.formulas;

import java.util.ArrayList;
import java.util.List;

public final class ListFlattener {
    /**
     * Private so the class is used only through its static methods.
     */
    private ListFlattener() {
    }

    public static List<Integer> flatten_img(List<? extends List<Integer>> list2dim) {
        List<Integer> list1dim = new ArrayList<>();
        for (List<Integer> element : list2dim) {
            // Unboxing to int means a null element throws NullPointerException here.
            for (int item : element) {
                list1dim.add(item);
            }
        }
        return list1dim;
    }

    /**
     * Same order rule as flatten_img. Null strings are copied through as they are.
     */
    public static List<String> flatten_formula(List<? extends List<String>> list2dim) {
        List<String> list1dim = new ArrayList<>();
        for (List<String> element : list2dim) {
            for (String item : element) {
                list1dim.add(item);
            }
        }
        return list1dim;
    }
}
