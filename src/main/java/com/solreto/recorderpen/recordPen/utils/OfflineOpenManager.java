/*
 * Tracks which translation languages can be used offline and assigns them as the left and right
 * translation languages. A single instance is created when the class loads. Its constructor parses
 * BltContant.JSON_TRANSLATION and keeps in offlineLangData only the entries whose
 * isSupportOffline() is true. A language counts as usable once the preference
 * "sp_offline_unzip_success" plus its flag code is true. The count, the offline check and the
 * left/right assignment all read those flags afresh on each call, and notifyService forwards an
 * offline on/off change to the running RecordPenService, if one exists.
 */
package com.solreto.recorderpen.recordPen.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.translate.model.BltContant;

import app.refresh.SharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OfflineOpenManager {

    /**
     * The instance is built eagerly, so loading the class triggers parsing. BltContant.initLang
     * runs first if the shared JSON is not loaded yet.
     */
    public static OfflineOpenManager manager = new OfflineOpenManager();
    public ArrayList<TranslateLanModel> offlineLangData = new ArrayList<>();

    public static OfflineOpenManager getInstance(){
        return manager;
    }

    public OfflineOpenManager(){
        initLang();
    }

    private void initLang() {
        loadOfflineLang();
    }

    /**
     *    加载离线模式的语言
     */
    private void loadOfflineLang() {
        // Fills the list only while it is empty, so entries are not added twice; order follows the
        // JSON array.
        if (offlineLangData == null || offlineLangData.size() == 0){
            ArrayList<TranslateLanModel> languageData = new ArrayList<>();
            if (BltContant.JSON_TRANSLATION == null){
                BltContant.initLang(AskApplication.getContext());
            }
            Type type = new TypeToken<ArrayList<TranslateLanModel>>(){}.getType();
            languageData = new Gson().fromJson(BltContant.JSON_TRANSLATION,type);
            for(TranslateLanModel lanModel : languageData){
                if (lanModel.isSupportOffline()){
                    offlineLangData.add(lanModel);
                }
            }
        }
    }

    /**
     * 判断是否可以初始化离线功能
     */
    public boolean canInitOfflineSdk(){
        //存储是否可以初始化离线模式的标志
        return SharedPrefs.getBoolean("askSpName","sp_offline_unzip_successconfig",false);
    }

    /**
     *  判断是否可用离线
     */
    public boolean canUsedOffline(){
        ArrayList<TranslateLanModel> selectLang = new ArrayList<>();
        boolean canUseOffline = false;
        int offlineNumber = 0;

        // At least two unpacked languages are needed. With three offline languages of which only
        // one is unpacked, offlineNumber is 1 and the result is false.
        if (offlineLangData != null || offlineLangData.size() > 0){
            for (int j = 0; j < offlineLangData.size(); j++) {
                TranslateLanModel translateLanModel = offlineLangData.get(j);
                boolean unZipSuccess = SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_success" + translateLanModel.getFlagCode(), false);
                if (unZipSuccess) {
                    offlineNumber++;
                    selectLang.add(translateLanModel);
                }
            }

            if (offlineNumber >= 2){
                canUseOffline = true;
            }
        }
        return canUseOffline;
    }

    /**
     * 获取已经解压成功的离线语言数量
     */
    public int getCanUsedOfflineNumber() {
        ArrayList<TranslateLanModel> selectLang = new ArrayList<>();
        int offlineNumber = 0;
        // Counts the offline languages whose unpack flag is set, using the same flag key as
        // canUsedOffline. A count of 2 or more therefore matches canUsedOffline() returning true.
        if (offlineLangData != null || offlineLangData.size() > 0) {
            for (int j = 0; j < offlineLangData.size(); j++) {
                TranslateLanModel translateLanModel = offlineLangData.get(j);
                boolean unZipSuccess = SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_success" + translateLanModel.getFlagCode(), false);
                if (unZipSuccess) {
                    //解压成功，可作为离线的语言
                    offlineNumber++;
                    selectLang.add(translateLanModel);
                }
            }

        }
        return offlineNumber;
    }



    public void notifyService(boolean isOpen){
        RecordPenService recordPenService = RecordPenService.getInstance();
        // Does nothing when no service instance exists, and the change is not stored for later.
        if (recordPenService != null){
            recordPenService.onOfflineModeChanged(isOpen);
        }
    }

    public void openOfflineChangeLang(){
        ArrayList<TranslateLanModel> selectLang = new ArrayList<>();

        if (offlineLangData != null || offlineLangData.size() > 0){
            for (int j = 0; j < offlineLangData.size(); j++) {
                TranslateLanModel translateLanModel = offlineLangData.get(j);
                boolean unZipSuccess = SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_success" + translateLanModel.getFlagCode(), false);
                if (unZipSuccess) {//解压成功，可作为离线的语言
                    selectLang.add(translateLanModel);
                }
            }
         }

        // With no unpacked language nothing changes. With exactly one, it becomes the left
        // language and the right one stays as stored.
        if (selectLang.size() < 1) return;
        //离线包只有一个时，默认分配
        if (selectLang.size() == 1){
            SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left", selectLang.get(0));
            return;
        }

        // A side with no stored language counts as not unpacked.
        TranslateLanModel lleft = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left");
        TranslateLanModel lright = (TranslateLanModel) SharedPrefs.getObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right");

        boolean currentLeftLangModeDone = lleft != null && SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_success" + lleft.getFlagCode(), false);
        boolean currentRightLangModeDone = lright != null && SharedPrefs.getBoolean("askSpName","sp_offline_unzip_success" + lright.getFlagCode(),false);

        // If both stored sides are already unpacked, the current pair is kept.
        if ((currentLeftLangModeDone && currentRightLangModeDone))
            return;

        TranslateLanModel leftTran = selectLang.get(0);
        TranslateLanModel righTran = selectLang.get(1);

        // When neither side is unpacked, the first two unpacked languages in list order become
        // left and right.
        if (!currentLeftLangModeDone && !currentRightLangModeDone){
            SharedPrefs.putObject(AskApplication.getContext(),"askSpName", "sp_translate_model_left", leftTran);
            SharedPrefs.putObject(AskApplication.getContext(),"askSpName", "sp_translate_model_right", righTran);
        }

        // Keeps the unpacked left side and sets the right to the first unpacked language with a
        // different id. With unpacked [A, B, C] and left B, the right becomes A.
        if (currentLeftLangModeDone && !currentRightLangModeDone){
            for (int i = 0; i< selectLang.size();i++){
                TranslateLanModel temp = selectLang.get(i);
                if (temp.getId() != lleft.getId()){
                    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "sp_translate_model_right", temp);
                    return;
                }
            }
        }

        // In the mirror case, the right side stays and the left becomes the first unpacked
        // language whose id differs from it.
        if (!currentLeftLangModeDone && currentRightLangModeDone){
            for (int i = 0; i< selectLang.size();i++){
                TranslateLanModel temp = selectLang.get(i);
                if (temp.getId() != lright.getId()){
                    SharedPrefs.putObject(AskApplication.getContext(), "askSpName", "sp_translate_model_left", temp);
                    return;
                }
            }
        }
    }
}
