/*
 * Lets the user pick a translation language for one side of a two-sided pair and returns it to the
 * caller as the "selectedLang" extra with RESULT_OK. initData loads the two saved side models,
 * builds a capped selection history and sets up the history, common and search lists. initAdapters
 * loads the full language list, fixes its parent ids, groups it by parent and fills the grouped
 * list and the common list. Every pick, whether from a group, the history, the common list or the
 * search results, ends in finishWithLang, and typing in the search box filters the full list into
 * searchResults, shown only while the box has focus.
 */
package com.solreto.recorderpen.recordPen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.adapter.CommonLangAdapter;
import com.solreto.recorderpen.recordPen.adapter.HistorySelectLangAdapter;
import com.solreto.recorderpen.recordPen.adapter.SearchLangAdapter;
import com.solreto.recorderpen.recordPen.adapter.SelectLangAdapter;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.model.WrapLangMode;
import com.solreto.recorderpen.translate.model.BltContant;

import app.translate.TranslateCallback;
import ui.listener.ViewClickListener;
import app.refresh.SharedPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectLangActivity extends BaseActivity {

    @BindView(R.id.rl_data)
    public RecyclerView rlData;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.history_rv)
    public RecyclerView historyRv;
    @BindView(R.id.common_rv)
    public RecyclerView commonRv;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.rl_search_data)
    public RecyclerView rlSearchData;
    @BindView(R.id.tv_search_cancel)
    public TextView tvSearchCancel;

    public String tag= SelectLangActivity.class.getSimpleName();
    /**
     * One wrapper per parent id, filled by buildGroups; its order follows HashMap iteration, not
     * the order of the language list.
     */
    public ArrayList<WrapLangMode> groups=new ArrayList<>();
    public SelectLangAdapter groupAdapter;
    /**
     * Model for the side being edited, whichever side that is; initData swaps the preference keys
     * when the right side is chosen.
     */
    public TranslateLanModel leftModel;
    public TranslateLanModel rightModel;
    /**
     * Starts with leftModel and rightModel, then holds at most two earlier picks; see loadHistory.
     */
    public ArrayList<TranslateLanModel> historyList = new ArrayList<>();
    public HistorySelectLangAdapter historyAdapter;
    /**
     * Filled by buildGroups with the common languages that have a Microsoft ASR code.
     */
    public ArrayList<TranslateLanModel> commonList = new ArrayList<>();
    public CommonLangAdapter commonAdapter;
    /**
     * Full language list from the Intent or from the bundled JSON, after fixParentIds;
     * filterLanguages searches it.
     */
    public ArrayList<TranslateLanModel> allLangs;
    public ArrayList<TranslateLanModel> searchResults = new ArrayList<>();
    public SearchLangAdapter searchAdapter;

    public SelectLangActivity() {
        new ArrayList<>();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_select_lang;
    }

    @Override
    public void initData() {
        //L是左边model，R是右边的
        boolean isLeft = getIntent().getBooleanExtra("isLeft",false);
        // Reading the right key into leftModel when isLeft is false keeps leftModel as the side
        // being edited, so loadHistory always puts it first and initHistoryList can ignore taps at
        // position 0.
        if(isLeft){
            tvTitle.setText(getString(R.string.lang_select)+" (L)");
            leftModel= (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left");
            rightModel=(TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right");
        }else {
            tvTitle.setText(getString(R.string.lang_select)+" (R)");
            rightModel=(TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left");
            leftModel=(TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right");
        }

        // loadHistory calls getId on both models, so the two preference reads above must come
        // first.
        loadHistory();
        initHistoryList();
        initCommonList();
        initSearchList();
    }

    @Override
    public void initAdapters() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        RecyclerView.ItemAnimator itemAnimator= rlData.getItemAnimator();
        // With change animations off, item change notifications redraw rows in place instead of
        // crossfading them.
        if(itemAnimator instanceof DefaultItemAnimator){
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // buildGroups also loads allLangs and fills commonList as side effects.
        buildGroups();
        groupAdapter=new SelectLangAdapter(groups);
        rlData.setLayoutManager(layoutManager);
        rlData.setAdapter(groupAdapter);

        groupAdapter.setListener(new TranslateCallback() {
            @Override
            public void onTranslateLanSelected(TranslateLanModel lanModel) {
                finishWithLang(lanModel);
            }

            @Override
            public void onWrapLangSelected(WrapLangMode wrapLang) {
                //没有子节点的父语种才可以点击
                if(wrapLang.getItems().size()==0){
                    TranslateLanModel model= (TranslateLanModel) wrapLang.getBaiduLanModel();
                    finishWithLang(model);
                }
            }
        });
    }

    /**
     * 初始化常用语种列表
     */
    public final void initCommonList() {
        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        commonRv.setLayoutManager(llm);
        commonAdapter = new CommonLangAdapter(commonList, new ViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                List<TranslateLanModel> data = commonAdapter.getData();
                // Guards against a tap arriving while the adapter holds no data.
                if(data !=null && data.size()>0){
                    TranslateLanModel model = data.get(position);
                    finishWithLang(model);
                }
            }
        });
        commonRv.setAdapter(commonAdapter);
    }

    /**
     * 读取偏好中记录的历史选择列表，填充到 historyList，完成后写回偏好
     */
    public final void loadHistory(){
        String json= SharedPrefs.getString("askSpName", "sp_history_chooses_language");
        ArrayList<TranslateLanModel> list=null;
        // If parsing throws, the stored value is reset to an empty string and list stays null, so
        // the history holds only the two current models.
        try {
            list=new Gson().fromJson(json,new TypeToken<ArrayList<TranslateLanModel>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
            SharedPrefs.putString("askSpName", "sp_history_chooses_language","");
        }
        // The current pair always takes slots 0 and 1, ahead of any stored entry.
        historyList.add(leftModel);
        historyList.add(rightModel);
        int idl=leftModel.getId();
        int idr=rightModel.getId();
        if(list!=null){
            for (int i = 0; i < list.size(); i++) {
                TranslateLanModel model=list.get(i);
                int id=model.getId();
                // Stored entries matching either current id are skipped so the pair is not
                // repeated. Example: with stored ids [5, 3, 7, 9] and current ids 3 and 8, ids 5
                // and 7 are added and the loop stops once the list reaches four.
                if(idl!=id && idr!=id){
                    historyList.add(model);
                    if(historyList.size()>=4){
                        break;
                    }
                }
            }
        }
        // Writing back at once makes the current pair the head of the saved history, so the next
        // load starts from it.
        SharedPrefs.putString("askSpName", "sp_history_chooses_language",new Gson().toJson(historyList));
    }

    /**
     * 初始化选择历史列表
     */
    public final void initHistoryList() {
        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        historyRv.setLayoutManager(llm);
        historyAdapter = new HistorySelectLangAdapter(historyList, new ViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 is the language already set for this side, so tapping it is ignored.
                if(position==0){
                    return;
                }
                List<TranslateLanModel> data = historyAdapter.getData();
                if(data !=null && data.size()>0){
                    TranslateLanModel model = data.get(position);
                    finishWithLang(model);
                }
            }
        });
        historyRv.setAdapter(historyAdapter);
    }

    /**
     * 初始化搜索语言功能
     */
    public final void initSearchList() {
        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        // allLangs is passed as the initial data; filterLanguages later hands the adapter
        // searchResults instead.
        searchAdapter = new SearchLangAdapter(allLangs, new ViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                List<TranslateLanModel> data = searchAdapter.getData();
                if(data !=null && data.size()>0){
                    TranslateLanModel model = data.get(position);
                    finishWithLang(model);
                }
            }
        });
        rlSearchData.setLayoutManager(llm);
        rlSearchData.setAdapter(searchAdapter);

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean ishaveFocus) {
                // The cancel button is shown only while the search box has focus.
                setCancelVisible(ishaveFocus);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int start, int count) {
                // Filtering runs on every edit with surrounding spaces trimmed; an empty key
                // yields an empty result list.
                String key = charSequence.toString().trim();
                filterLanguages(key);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 按钮点击事件
     * @param view
     */
    @OnClick({R.id.ll_back, R.id.et_search, R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.et_search:
                // Focusing the box also shows the cancel button through the focus listener.
                etSearch.requestFocus();
                break;
            case R.id.tv_search_cancel:
                hideKeyboard();
                // Focus is cleared before the text, so the filter run by setText sees no focus and
                // keeps the results hidden; the focus listener hides the cancel button.
                etSearch.clearFocus();
                rlSearchData.setVisibility(View.GONE);
                etSearch.setText("");
                break;
        }
    }

    /**
     * 得到语种数据，按parentId分组，同时收集常用语种
     */
    public final void buildGroups() {
        loadLanguages();
        // Languages without a Microsoft ASR code are left out of both the groups and the common
        // list. Example: kept models with parent ids 4, 4 and 6 give two map entries, one holding
        // two models and one holding one.
        HashMap<Integer, List<TranslateLanModel>> childMap=new HashMap<>();
        for (int i = 0; i < allLangs.size(); i++) {
            TranslateLanModel model=allLangs.get(i);
            if(!TextUtils.isEmpty(model.getMicrosoftAsrCode())){
                List<TranslateLanModel> list = childMap.get(model.getParentId());
                if(list==null){
                    list=new ArrayList<>();
                }
                list.add(model);
                childMap.put(model.getParentId(),list);
                if(model.isCommon()){
                    commonList.add(model);
                }
            }
        }

        for (Map.Entry<Integer,List<TranslateLanModel>> entry:childMap.entrySet()){
            List<TranslateLanModel> group=entry.getValue();
            // The first model of a group, in allLangs order, serves as the header and also stays
            // among the group's children.
            TranslateLanModel parentModel=group.get(0);
            WrapLangMode warpLang=null;
            // A single-model group gets an empty child list, which is what makes its header
            // directly selectable in onWrapLangSelected.
            if(group.size()>1){
                warpLang=new WrapLangMode(parentModel.getShowName(),group,parentModel);
            }else {
                warpLang=new WrapLangMode(parentModel.getShowName(),new ArrayList<>(),parentModel);
            }
            groups.add(warpLang);
        }
    }

    public final void loadLanguages() {
        // A caller-supplied list in the "baiduLanModels" extra takes precedence over the bundled
        // JSON.
        Serializable baiduLangs = getIntent().getSerializableExtra("baiduLanModels");
        if (baiduLangs != null) {
            allLangs = (ArrayList<TranslateLanModel>) baiduLangs;
        } else {
            // The JSON is loaded once into the static field and reused afterwards.
            if (BltContant.JSON_TRANSLATION == null) BltContant.initLang(this);
            allLangs = new Gson().fromJson(
                    BltContant.JSON_TRANSLATION,
                    new com.google.gson.reflect.TypeToken<ArrayList<TranslateLanModel>>() {
                    }.getType());
            // On a null parse result the method returns before fixParentIds, leaving allLangs
            // null.
            if (allLangs == null) return;
        }
        // Parent ids are rewritten before buildGroups groups by them, so the shift changes which
        // group a language joins.
        fixParentIds();
    }

    /**
     * 修正语种的parentId
     */
    public final void fixParentIds() {
        // id为29的parentId改为13，id为28的改为14，id大于29且parentId大于12的在原本的基础上加2
        for (int i = 0; i < allLangs.size(); i++) {
            TranslateLanModel langModel = allLangs.get(i);
            int id = langModel.getId();
            int parentId = langModel.getParentId();
            // Example: id 29 gets parent 13, id 28 gets 14, id 35 with parent 13 becomes 15, and
            // id 20 with parent 15 keeps 15 because its id is not above 29.
            if (id == 29) {
                langModel.setParentId(13);
            } else if (id == 28) {
                langModel.setParentId(14);
            } else if (id > 29 && parentId > 12) {
                langModel.setParentId(parentId + 2);
            }
        }
    }

    /**
     * 语言搜索过滤功能
     * @param key
     */
    public final void filterLanguages(String key) {
        // The same searchResults list is cleared and refilled on each call, then handed to the
        // adapter.
        searchResults.clear();
        if (allLangs != null && allLangs.size() > 0) {
            if (!TextUtils.isEmpty(key)) {
                for (TranslateLanModel model : allLangs) {
                    // Lowercasing with the English locale keeps matching independent of the device
                    // locale.
                    String modelName = model.getShowName().toLowerCase(Locale.ENGLISH);
                    String englishCountryName = BltContant.getCountryName(AskApplication.getContext(), model.getFlagCode()).toLowerCase(Locale.ENGLISH);
                    String region = BltContant.getRegion(AskApplication.getContext(), model.getFlagCode()).toLowerCase(Locale.ENGLISH);
                    key = key.toLowerCase(Locale.ENGLISH);
                    int id = model.getId();
                    // Region text takes part in matching only for ids 27, 28 and 29; for every
                    // other model it is blanked.
                    boolean showRegion = id == 27 || id == 28 || id == 29;
                    if (!showRegion) {
                        region = "";
                    }
                    // A model matches when the key equals, or is a prefix of, its show name, its
                    // region or its country name. Example: typing "Fr" gives the key "fr", which
                    // matches any show name starting with "fr".
                    if (TextUtils.equals(key, modelName) || TextUtils.equals(key, region) || TextUtils.equals(key, englishCountryName)
                            || (!TextUtils.isEmpty(modelName) && modelName.startsWith(key))
                            || (!TextUtils.isEmpty(region) && region.startsWith(key))
                            || (!TextUtils.isEmpty(englishCountryName) && englishCountryName.startsWith(key))) {
                        searchResults.add(model);
                    }
                }
            }
        }
        // Visibility follows focus, so a text change made after focus is lost, as in cancel, keeps
        // the list hidden.
        if (etSearch.hasFocus()) {
            rlSearchData.setVisibility(View.VISIBLE);
        } else {
            rlSearchData.setVisibility(View.GONE);
        }
        searchAdapter.setNewData(searchResults);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 返回结果并结束
     * @param model
     */
    public final void finishWithLang(TranslateLanModel model) {
        // Every selection path ends here; the caller reads the model from the "selectedLang"
        // extra.
        Intent intent = new Intent();
        intent.putExtra("selectedLang", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 控制取消按钮显示/隐藏
     * @param visible
     */
    public final void setCancelVisible(boolean visible) {
        if (visible) {
            tvSearchCancel.setVisibility(View.VISIBLE);
        } else {
            tvSearchCancel.setVisibility(View.GONE);
        }
    }
}
