/*
 * Single-method callback asking its implementer to refresh; ActionDetailActivity reloads its web
 * page.
 */
package callback;

public interface RefreshListener {
    void onRefresh();
}
