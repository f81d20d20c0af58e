package app.policy;

import auth.Principal;

import shortcuts.Provider;
import shortcuts.ShortcutHandle;
import shortcuts.ShortcutPerson;

import camera.Request;

public abstract class AccessPolicy {
	static {
		// Reads these fields so both classes are initialized with this one.
		Object handle = ShortcutHandle.INSTANCE;
		Object person = ShortcutPerson.INSTANCE;
	}

	public abstract Provider getProvider();

	/**
	 * Permits every principal for every request; subclasses override to restrict it.
	 */
	public boolean isAllowed(Principal p, Request r) {
		return true;
	}
}
