/*
 * Checks that withDefaults replaces only the out-of-range fields of a settings record and returns
 * a valid record unchanged.
 */
package app.crm.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClientAlertSettingsTest {
    @Test
    public void withDefaultsReplacesEachBadFieldAlone() {
        // Example: 45 in the first field becomes 60, 7 in the second becomes 5, and 4 in the third
        // becomes 3. Each other field keeps its value.
        assertEquals(new ClientAlertSettings(60, 5, 3, false), new ClientAlertSettings(45, 5, 3, false).withDefaults());
        assertEquals(new ClientAlertSettings(300, 5, 1, true), new ClientAlertSettings(300, 7, 1, true).withDefaults());
        assertEquals(new ClientAlertSettings(30, 0, 3, true), new ClientAlertSettings(30, 0, 4, true).withDefaults());
        assertEquals(new ClientAlertSettings(120, 10, 5, false), new ClientAlertSettings(120, 10, 5, false).withDefaults());
    }
}
