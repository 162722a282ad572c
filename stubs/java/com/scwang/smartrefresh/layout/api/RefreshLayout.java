// Stand-in for the v1 RefreshLayout interface of SmartRefreshLayout (not served): the served v2
// interface (com.scwang.smart.refresh.layout.api.RefreshLayout) under its v1 name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
