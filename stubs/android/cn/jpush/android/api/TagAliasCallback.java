/* Stand-in for the JPush push SDK (cn.jpush.android.api), which cannot be had here: only what the app calls. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
