// Stand-in for PullToRefreshLayout (not served here): what a pull down or up asks for.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
