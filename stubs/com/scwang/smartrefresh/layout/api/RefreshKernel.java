/* Stand-in for SmartRefreshLayout 1.x (not served): handle given to a header when it is set up (the layout itself here). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
