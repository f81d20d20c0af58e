/*
 * Function1 whose op code chooses an action on its argument using key. Op 0 removes key from a
 * CardStore's cards map and returns the removed Card. Ops 1 and 4 return ReminderIds.add(key). Op
 * 2 adds only a new non-empty key and reports whether it did. Op 3 reports whether removing key
 * from ids found it. Any other op writes key into MutablePreferences under PreferenceStore.key,
 * calls PreferenceStore.update and returns null.
 */
package app.crm.model;

import kotlin.jvm.functions.Function1;

import storage.PreferenceStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class OperationFunction implements Function1 {
    public final int op;
    public final String key;

    /**
     * This constructor always selects op 5, the preference-writing branch.
     */
    public OperationFunction(PreferenceStore store, String str) {
        this.op = 5;
        this.key = str;
    }

    public final Object invoke(Object obj) {
        switch (this.op) {
            case 0:
                CardStore cardStore = (CardStore) obj;
                cardStore.getClass();
                return (Card) cardStore.cards.remove(this.key);
            case 1:
                ReminderIds reminderIds = (ReminderIds) obj;
                reminderIds.getClass();
                return reminderIds.add(this.key);
            case 2:
                ReminderIds reminderIds2 = (ReminderIds) obj;
                reminderIds2.getClass();
                String str = this.key;
                // An empty key, or one already in ids, gives FALSE without calling add.
                if (str.length() == 0 || reminderIds2.ids.contains(str)) {
                    return Boolean.FALSE;
                }
                reminderIds2.add(str);
                return Boolean.TRUE;
            case 3:
                ReminderIds reminderIds3 = (ReminderIds) obj;
                reminderIds3.getClass();
                return Boolean.valueOf(reminderIds3.ids.remove(this.key));
            case 4:
                ReminderIds reminderIds4 = (ReminderIds) obj;
                reminderIds4.getClass();
                return reminderIds4.add(this.key);
            default:
                MutablePreferences prefs = (MutablePreferences) obj;
                Preferences.Key prefKey = PreferenceStore.key;
                String str2 = this.key;
                prefs.set(prefKey, str2);
                PreferenceStore.update(prefs, str2);
                return null;
        }
    }

    public OperationFunction(String str, int i) {
        this.op = i;
        this.key = str;
    }
}
