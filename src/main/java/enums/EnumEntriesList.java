/*
 * Read-only List view over an array of enum constants in which each constant sits at the index
 * equal to its ordinal. contains, indexOf and lastIndexOf rely on that layout: they read the slot
 * at the element's ordinal and compare it by identity instead of scanning, so each lookup takes
 * constant time. get checks bounds and otherwise reports an index error.
 */
package enums;

import kotlin.collections.AbstractList;

import errors.Errors;

import java.io.Serializable;
import java.util.RandomAccess;

import text.Strings;

public final class EnumEntriesList extends AbstractList implements RandomAccess, Serializable {
    public final Enum[] entries;

    /**
     * The array reference is kept as given. It must list the constants in ordinal order, or the
     * ordinal-based lookups miss.
     */
    public EnumEntriesList(Enum[] constants) {
        super();
        this.entries = constants;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum e = (Enum) element;
        int ordinal = e.ordinal();
        Enum[] enumArr = this.entries;
        // An ordinal outside the array, such as ordinal 5 with 3 entries, yields null and so
        // false. The identity check also rejects a constant of another enum type that has the same
        // ordinal.
        Enum found = ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null;
        return found == e;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        if (index >= 0 && index < length) {
            return enumArr[index];
        }
        // The message is assembled from the index and the size, so an out-of-range call reports
        // both numbers.
        Errors.throwIndexOutOfBounds(Strings.concat(index, "index: ", length, ", size: "));
        return null;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum e = (Enum) element;
        int ordinal = e.ordinal();
        Enum[] enumArr = this.entries;
        Enum found = ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null;
        if (found == e) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum e = (Enum) element;
        int ordinal = e.ordinal();
        Enum[] enumArr = this.entries;
        Enum found = ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null;
        if (found == e) {
            return ordinal;
        }
        return -1;
    }
}
