/*
 * Holds only the empty LoadListener marker interface.
 */
package com.briderel.component.refeshlistview;

public class PullRefreshLoadListView {

    public interface LoadListener {
    }
}
