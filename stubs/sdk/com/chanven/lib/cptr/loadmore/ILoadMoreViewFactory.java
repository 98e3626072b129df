// Stand-in for chanven's ILoadMoreViewFactory: the footer-view factory types (the stand-in layout draws no footer).
package com.chanven.lib.cptr.loadmore;

import android.view.View;

public interface ILoadMoreViewFactory {
    ILoadMoreView madeLoadMoreView();

    interface ILoadMoreView {
    }

    interface FootViewAdder {
        View addFootView(View view);

        View addFootView(int layoutId);
    }
}
