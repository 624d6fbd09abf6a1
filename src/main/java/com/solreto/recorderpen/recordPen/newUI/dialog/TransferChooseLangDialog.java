/*
 * Shows the server's transcription languages as a plain list of their names and hands the tapped
 * one to the listener given at construction. updateLangList fills the list and can be called again
 * at any time; each call replaces the previous contents. The dialog dismisses itself before
 * reporting the choice.
 */
package com.solreto.recorderpen.recordPen.newUI.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.recordPen.newUI.bean.TransferChooseLangBean;

import app.widget.dialog.BaseDialog;

import java.util.ArrayList;

/**
 * Lists the languages a recording can be transcribed into; a tap hands the chosen one to the
 * listener and closes the dialog.
 */
public class TransferChooseLangDialog extends BaseDialog {

    private final OnLangChosenListener listener;
    /**
     * Holds the same languages as the adapter, in the same order, so a list position picks the
     * bean behind the name that was tapped.
     */
    private final ArrayList<TransferChooseLangBean> langList = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public TransferChooseLangDialog(Context context, OnLangChosenListener listener) {
        super(context);
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_transfer_choose_lang, null);
        setContentView(view);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = view.findViewById(R.id.lv_lang);
        list.setAdapter(adapter);
        // The position indexes langList directly. This is correct only because updateLangList
        // fills langList and the adapter together, in the same order.
        list.setOnItemClickListener((parent, item, position, id) -> {
            dismiss();
            listener.onLangChosen(langList.get(position));
        });
    }

    /**
     * Replaces both lists. With null the dialog is left empty, and the adapter is still told to
     * redraw.
     */
    public void updateLangList(ArrayList<TransferChooseLangBean> langs) {
        langList.clear();
        adapter.clear();
        if (langs != null) {
            langList.addAll(langs);
            for (TransferChooseLangBean lang : langs) adapter.add(lang.getDescription());
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnLangChosenListener {
        void onLangChosen(TransferChooseLangBean bean);
    }
}
