// Stand-in for SmartRefreshLayout v1 (library not served by any registry): the refresh container as seen by listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * The library's RefreshLayout has many more methods than these two.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadMore();
}
