/*
 * Callback for two kinds of language choice: a WrapLangMode selection and a TranslateLanModel
 * target language, each delivered through its own method.
 */
package app.translate;

import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.model.WrapLangMode;

public interface TranslateCallback {
    void onWrapLangSelected(final WrapLangMode wrapLangMode);

    void onTranslateLanSelected(final TranslateLanModel rightLan);
}
