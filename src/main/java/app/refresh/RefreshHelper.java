/*
 * Wraps a SwipeRefreshLayout: it sets the spinner colours and keeps the refresh listener so that a
 * refresh can be started from code with the same listener a swipe uses.
 */
package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solreto.recorderpen.R;

public class RefreshHelper {

    /**
     * Kept here because triggerRefresh has to call the listener itself.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    public SwipeRefreshLayout swipeLayout;

    /**
     * swipeRefreshLayout刷新帮助类
     * @param swipeLayout
     * @param adapter 刷新列表的adapter
     */
    public RefreshHelper(SwipeRefreshLayout swipeLayout , BaseQuickAdapter adapter) {
        this.swipeLayout = swipeLayout;
        //设置刷新箭头颜色，可多种颜色交替
        swipeLayout.setColorSchemeResources(R.color.refresh_spinner_1,
                R.color.refresh_spinner_2,
                R.color.refresh_spinner_3,
                R.color.refresh_spinner_4);
    }

    /**
     * swipeRefreshLayout主动调用刷新操作，setRefreshing（）是默认不会调用刷新操作的,而且swipeRefreshLayout.setRefreshing(true)的setOnRefreshListener也是无效的
     */
    public void triggerRefresh(){
        // Does nothing until setOnSwipeRefreshListener has supplied a listener.
        if( refreshListener != null ){
            swipeLayout.setRefreshing(true);
            refreshListener.onRefresh();
        }
    }

    public void stopRefreshing(){
        swipeLayout.setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing){
        swipeLayout.setRefreshing(refreshing);
    }

    /**
     * Registers the listener in both places, so swipe and triggerRefresh run the same callback.
     */
    public void setOnSwipeRefreshListener( SwipeRefreshLayout.OnRefreshListener listener){
        refreshListener = listener;
        swipeLayout.setOnRefreshListener(refreshListener);
    }

    public void setRefreshEnabled(boolean enable){

    }
}
