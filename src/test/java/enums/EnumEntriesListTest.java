/*
 * Checks that EnumEntriesList finds entries by ordinal, rejects values of another type and reports
 * an out-of-range index with both index and size.
 */
package enums;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class EnumEntriesListTest {
    enum Light { RED, AMBER, GREEN }

    @Test
    public void looksUpByOrdinal() {
        EnumEntriesList list = new EnumEntriesList(Light.values());
        assertTrue(list.contains(Light.GREEN));
        assertEquals(1, list.indexOf(Light.AMBER));
        // An entry of another enum, or a string spelled like an entry, is not contained.
        assertFalse(list.contains(TimeUnit.NANOSECONDS) || list.contains("RED"));
        assertEquals(-1, list.indexOf(TimeUnit.DAYS));
        assertEquals("index: 5, size: 3", assertThrows(IndexOutOfBoundsException.class, () -> list.get(5)).getMessage());
    }
}
