// Stand-in for SmartRefreshLayout v1 (library not served by any registry): the states the layout passes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has cancelled, released and two-level states, which this stub lacks.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
