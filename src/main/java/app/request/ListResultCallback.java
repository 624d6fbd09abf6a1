/*
 * Extends ResultCallback with three list outcomes: a wrapped list, an empty reply, or a bare list.
 */
package app.request;

import com.solreto.recorderpen.core.model.BaseListModel;

import java.util.ArrayList;

public interface ListResultCallback extends ResultCallback {

    void onListSuccess(int requestCode, BaseListModel baseListModel);

    void onListEmpty(int requestCode);

    void onListLoaded(ArrayList list);

}
