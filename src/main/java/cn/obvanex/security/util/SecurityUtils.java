/*
 * Reads the current Spring Security authentication and returns its principal, cast to whatever
 * type the caller expects. getUserId serializes that principal to JSON so it can read an ID
 * without knowing the principal's class.
 */
package cn.obvanex.security.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class SecurityUtils {

    public static Authentication getAuthentication() {
        return SecurityContextHolder.getContext().getAuthentication();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getUser(Authentication authentication) {
        Object principal = authentication.getPrincipal();
        // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
        // assignment, not here.
        return (T) principal;
    }

    public static <T> T getUser() {
        return getUser(getAuthentication());
    }


    /**
     * 获取当前登陆用户ID
     *
     * @return 用户ID
     */
    public static Long getUserId() {
        Object parsed = JSON.parse(JSON.toJSONString(getUser()));
        // A non-object principal, such as a plain string, parses to something other than a
        // JSONObject; the empty fallback then makes the result null.
        JSONObject authUser = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
        Long userId = authUser.getLong("user_id");
        // Prefers "user_id" and falls back to "id", returning null if neither is present.
        return (userId != null) ? userId : authUser.getLong("id");
    }

    private SecurityUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
