/*
 * Subclass of Gson's TypeToken that captures the generic type BaseModel<Object>, so Gson can
 * deserialize into it despite type erasure.
 */
package app.json;

import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.fragment.AllRecordFragment;

public class BaseModelToken extends TypeToken<BaseModel<Object>> {
    public BaseModelToken(AllRecordFragment allRecordFragment) {
        super();
    }
}
