/*
 * Tests that SecurityUtils reads the authentication placed in SecurityContextHolder, its principal
 * as the user, and a Long user id taken from a map principal.
 */
package cn.obvanex.security.util;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityUtilsTest {

    /**
     * Null credentials suffice; the token becomes the current authentication for later
     * SecurityUtils calls.
     */
    private static TestingAuthenticationToken login(Object principal) {
        TestingAuthenticationToken auth = new TestingAuthenticationToken(principal, null);
        SecurityContextHolder.getContext().setAuthentication(auth);
        return auth;
    }

    @Test
    public void returnsCurrentAuthenticationAndUser() {
        TestingAuthenticationToken auth = login("alice");
        assertSame(auth, SecurityUtils.getAuthentication());
        String user = SecurityUtils.getUser();
        assertSame("alice", user);
    }

    @Test
    public void userIdPrefersUserIdThenId() {
        login("anonymousUser");
        assertNull(SecurityUtils.getUserId());
        Map<String, Object> user = new HashMap<>();
        login(user);
        assertNull(SecurityUtils.getUserId());
        // The map is changed after login, so each put shows up in the next lookup.
        user.put("id", 7);
        assertEquals(Long.valueOf(7), SecurityUtils.getUserId());
        // With both keys set, 42 beats 7, so user_id is checked before id.
        user.put("user_id", 42);
        assertEquals(Long.valueOf(42), SecurityUtils.getUserId());
    }
}
