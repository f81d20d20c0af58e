/*
 * Checks that an AccessPolicy whose only override returns a null provider still allows an
 * anonymous principal and request by default.
 */
package app.policy;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccessPolicyTest {
    @Test
    public void permitsEveryPrincipalByDefault() {
        AccessPolicy policy = new AccessPolicy() {
            public shortcuts.Provider getProvider() {
                return null;
            }
        };
        assertTrue(policy.isAllowed(new auth.Principal() { }, new camera.Request() { }));
    }
}
