// Stand-in for androidx.core's ShortcutInfoCompat (renamed): its fields under the renamed names; toShortcut() hands on to the real builder.
package o1;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.Person;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

public final class a_2 {
    public Context a;
    /** id */
    public String b;
    public Intent[] c;
    /** short label */
    public CharSequence e;
    public IconCompat h;
    /** persons (l1.c0_2) */
    public l1.c0_2[] i;
    /** long-lived */
    public boolean l;

    public ShortcutInfoCompat toShortcut() {
        Person[] persons = new Person[i == null ? 0 : i.length];
        for (int n = 0; n < persons.length; n++) {
            persons[n] = i[n].toPerson();
        }
        return new ShortcutInfoCompat.Builder(a, b).setShortLabel(e).setIcon(h).setIntents(c)
                .setPersons(persons).setLongLived(l).build();
    }
}
