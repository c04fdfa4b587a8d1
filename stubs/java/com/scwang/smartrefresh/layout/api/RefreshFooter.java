// Stand-in for SmartRefreshLayout v1 (library not served by any registry): a load-more footer placed inside SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
