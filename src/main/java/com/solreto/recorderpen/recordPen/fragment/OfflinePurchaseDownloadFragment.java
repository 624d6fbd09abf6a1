/*
 * Lists the offline-capable translation languages with their purchase and resource data, and
 * downloads and unpacks the resources for one chosen language. The presenter loads a
 * PurchaseDownloadMode under request code 1040, and its resource entries are matched onto the
 * language list by id. Tapping a language opens a dialog. If the shared "config" package is not
 * yet unpacked, the dialog downloads it first, and its completion starts the language download.
 * Each finished zip is unpacked on a single-thread executor. The download and unzip callbacks
 * write into shared progress fields that refreshProgressUi combines into one percentage, and the
 * dialog closes only when both the config and the resource are unpacked.
 */
package com.solreto.recorderpen.recordPen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseFragment;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.adapter.OfflinePurchaseDownloadAdapter;
import com.solreto.recorderpen.recordPen.model.PurchaseDownloadMode;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.newUI.ui.OfflineDetailedInstructionsActivity;
import com.solreto.recorderpen.recordPen.presenter.imp.OfflinePurchaseDownloadPresenter;
import com.solreto.recorderpen.recordPen.service.RecordPenService;
import com.solreto.recorderpen.recordPen.utils.DownloadOfflineConfig;
import com.solreto.recorderpen.recordPen.utils.FilePathUtil;
import com.solreto.recorderpen.translate.model.BltContant;
import com.solreto.recorderpen.utils.ToastUtil;

import ui.listener.ItemClickListener;
import ui.listener.ViewClickListener;
import app.refresh.FileUtils;
import app.refresh.SharedPrefs;
import app.lib.common.util.UnzipUtil;
import app.widget.dialog.BaseDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线下载购买
 */

public class OfflinePurchaseDownloadFragment extends BaseFragment implements DownloadOfflineConfig.OnDownloadListener {
    @BindView(R.id.tvCurrentCurrency)
    public TextView tvCurrentCurrency;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Filled lazily by applyResourceInfo when empty. The adapter is handed this list, and the
     * selection toggles write back into it by position.
     */
    public ArrayList<TranslateLanModel> langList = new ArrayList<>();
    public OfflinePurchaseDownloadAdapter adapter;
    /**
     * Shared 500 ms debounce timestamp for both the list item tap and the dialog's download
     * button, so a quick tap on one can swallow a tap on the other.
     */
    public volatile long lastClickTime = 0;
    /**
     * Last non-null mode accepted by updatePurchaseMode. showDownloadDialog reads its config size
     * and URL when the config still has to be downloaded.
     */
    public PurchaseDownloadMode purchaseMode;
    public OfflinePurchaseDownloadPresenter presenter;
    /**
     * Result of the latest 1040 request, re-applied by onDownloadFinished to refresh the list
     * after a download.
     */
    public PurchaseDownloadMode fetchedPurchaseMode;
    public String TAG = OfflinePurchaseDownloadFragment.class.getSimpleName();
    /**
     * Single-thread executor, so unzips run one at a time in the order their downloads finish.
     */
    public ExecutorService executor;

    /**
     * True when config and resource are downloaded in one session, so the download share is split
     * by configRatio and resourceRatio and unzip is given 4 points instead of 5.
     */
    public boolean usingRatio = false;
    /**
     * Sum of the config, resource and unzip parts, clamped in refreshProgressUi to 0–100.
     */
    public int totalProgress = 0;
    public int configProgress = 0;
    public int resourceProgress = 0;
    public int unzipProgress = 0;
    /**
     * Despite its name, set once the config is available: either already unpacked when the
     * download button is pressed, or after the config unzip succeeds. Completion needs it together
     * with resourceUnzipped.
     */
    public boolean downloadStarted = false;
    public boolean resourceUnzipped = false;
    /**
     * Share of the combined download bytes that belongs to the config. 0.5 is used when the total
     * size is zero.
     */
    public float configRatio = 0.5f;
    public float resourceRatio = 0.5f;
    public BaseDialog downloadDialog;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Set true only while the config is being unpacked, and cleared by resource unzip progress and
     * by any unzip success.
     */
    public boolean downloading;

    /**
     * Set by the purchase tap before any check. The dialog, the download success callback and the
     * unzip progress all read its resource info, so it must not be null once a dialog is shown.
     */
    public TranslateLanModel currentLang;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_offline_purchase_download;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        initPresenter();
        requestLangList();

    }

    /**
     * Needs strictly more free internal storage than zip size plus unpacked size together. For
     * example, 100 + 300 units needs at least 401 free.
     */
    public final boolean hasEnoughStorage(long downloadSize, long unzipSize) {
        long availableInternalMemorySize = FilePathUtil.getAvailableInternalMemorySize(AskApplication.getContext());
        long requiredMemorySize = downloadSize + unzipSize;
        return availableInternalMemorySize > requiredMemorySize;
    }

    /**
     * Reads the flag that unzipResource writes under the key "sp_offline_unzip_success" +
     * "config". When the flag is not set, it deletes any leftover config zip so that a partial
     * file is not reused, then reports false.
     */
    public final boolean isConfigUnzipped() {
        if (SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_successconfig", false)) {
            return true;
        }
        File file = new File(FilePathUtil.getOfflineZipResourceDownloadFile("config"));
        if (file.exists()) {
            file.delete();
        }
        return false;
    }


    public final void applyResourceInfo(PurchaseDownloadMode mode) {
        // When no list was loaded yet, builds it from the bundled translation JSON. It keeps only
        // languages that support offline use, excluding id 29.
        if (langList == null || langList.size() == 0) {
            if (BltContant.JSON_TRANSLATION == null) {
                BltContant.initLang(AskApplication.getContext());
            }
            Type type1 = new TypeToken<ArrayList<TranslateLanModel>>() {
            }.getType();
            ArrayList<TranslateLanModel> langList1 = new Gson().fromJson(BltContant.JSON_TRANSLATION, type1);
            for (TranslateLanModel lan : langList1) {
                if (lan.isSupportOffline() && lan.getId() != 29) {
                    langList.add(lan);
                }
            }
        }
        List<PurchaseDownloadMode.ResourceInfoBean> list = mode.getResourceInfo();
        // Attaches the first resource entry whose code equals the language id. A language with no
        // match keeps whatever bean it already had.
        for (int i = 0; i < langList.size(); i++) {
            TranslateLanModel translateLanModel = langList.get(i);
            for (int j = 0; j < list.size(); j++) {
                PurchaseDownloadMode.ResourceInfoBean purchaseDownloadModelPenChaseModel = list.get(j);
                if (translateLanModel.getId() == purchaseDownloadModelPenChaseModel.getCode()) {
                    translateLanModel.setResourceInfoBean(purchaseDownloadModelPenChaseModel);
                    break;
                }
            }
        }
        adapter.setLanList(langList);
    }

    /**
     * Precondition: currentLang has resource info. When the config is missing, purchaseMode also
     * needs config info.
     */
    public final void showDownloadDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_download, null);
        downloadDialog = new BaseDialog(context);
        downloadDialog.setContentView(dialogView);
        downloadDialog.setCanceledOnTouchOutside(false);

        View confirmButton = downloadDialog.findViewById(R.id.ll_confirm);
        TextView tvSize = downloadDialog.findViewById(R.id.tv_size);
        View llProgress = downloadDialog.findViewById(R.id.ll_progress);
        progressBar = downloadDialog.findViewById(R.id.progress_bar);
        View cancelButton = downloadDialog.findViewById(R.id.ll_cancel);
        View linearLayout = downloadDialog.findViewById(R.id.llDownload);
        View ivClose = downloadDialog.findViewById(R.id.iv_dialog_close);
        TextView tvDownload = downloadDialog.findViewById(R.id.tvDownload);
        progressText = downloadDialog.findViewById(R.id.tv_progress_text);

        // 判断 config 是否已下载解压
        boolean configReady = isConfigUnzipped();

        // 动态计算大小
        long showDownloadSize;
        long showRequiredSize;
        if (configReady) {
            // config 已下载，只计算当前语言资源
            showDownloadSize = currentLang.getResourceInfoBean().getSize();
            showRequiredSize = currentLang.getResourceInfoBean().getAfterDecompressionSize();
        } else {
            // config 未下载，计算当前语言 + config 的总大小
            showDownloadSize = currentLang.getResourceInfoBean().getSize() + purchaseMode.getConfigInfo().getSize();
            showRequiredSize = currentLang.getResourceInfoBean().getAfterDecompressionSize() + purchaseMode.getConfigInfo().getAfterDecompressionSize();
        }
        tvDownload.setText(BltContant.getOfflineDownload(AskApplication.getContext(), currentLang.getFlagCode()) + "");
        tvSize.setText(getString(R.string.dialog_download_left_size) + FileUtils.formatSize(showDownloadSize));

        // Only closes the dialog. Unlike cancel, it does not stop the download or unzip.
        ivClose.setOnClickListener(v -> downloadDialog.dismiss());
        cancelButton.setOnClickListener(v -> {
            downloadDialog.dismiss();
            DownloadOfflineConfig.get().stopDownload();
            UnzipUtil.cancel();
        });
        linearLayout.setOnClickListener(v -> {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            // Checked against the sizes computed at open time, which include the config when it is
            // not yet unpacked.
            if (!hasEnoughStorage(showDownloadSize, showRequiredSize)) {
                ToastUtil.getInstance().showToast(AskApplication.getContext(), getString(R.string.tips_lowStorage));
                return;
            }
            // Clears the previous run's parts and flags before any callback of this run can
            // arrive.
            resetProgress();

            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            tvSize.setVisibility(View.INVISIBLE);
            llProgress.setVisibility(View.VISIBLE);
            String tips4 = BltContant.getOfflineDownloading(AskApplication.getContext(), currentLang.getFlagCode()) + "";
            tvDownload.setText(tips4 + "");

            if (configReady) {
                usingRatio = false;
                // The config is already there, so only the resource flag is still needed to reach
                // 100.
                downloadStarted = true;
                DownloadOfflineConfig.get().download(currentLang.getResourceInfoBean().getUrl(), FilePathUtil.getOfflineZipResourceDownloadFile(currentLang.getFlagCode()), currentLang.getFlagCode(), this);
            } else {
                if (showDownloadSize > 0) {
                    long resourceSize = currentLang.getResourceInfoBean().getSize();
                    long configSize = purchaseMode.getConfigInfo().getSize();
                    // Splits the 95-point download share by bytes. Config 20 and resource 80 give
                    // configRatio 0.2 and resourceRatio 0.8, so the full downloads are worth 19
                    // and 76 points.
                    resourceRatio = (resourceSize * 1.0f) / showDownloadSize;
                    configRatio = (configSize * 1.0f) / showDownloadSize;
                }
                usingRatio = true;
                // Only the config is started here. onDownloadSuccess starts the language download
                // when the config finishes.
                DownloadOfflineConfig.get().download(purchaseMode.getConfigInfo().getUrl(), FilePathUtil.getOfflineZipResourceDownloadFile("config"), "config", this);
            }
        });
        downloadDialog.show();
    }

    /**
     * Does nothing without a dialog. Otherwise it dismisses the dialog and re-applies the fetched
     * mode so the list shows the new state.
     */
    public final void onDownloadFinished() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            updatePurchaseMode(fetchedPurchaseMode);
            ToastUtil.getInstance().showToast(AskApplication.getContext(), getResString(R.string.txt_demdnl));
        }
    }


    @Override
    public void initListener() {

    }

    /**
     * The list request is posted 150 ms later on the RecyclerView, while the loading indicator
     * appears at once.
     */
    public void requestLangList() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadOfflineLangList(1040);
            }
        }, 150);
        showLoading();
    }

    /**
     * Only request 1040 carries a PurchaseDownloadMode. Other codes go to the base handler alone.
     */
    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
        if (requestCode == 1040) {
            fetchedPurchaseMode = (PurchaseDownloadMode) baseModel.getData();
            updatePurchaseMode(fetchedPurchaseMode);
        }
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        if (requestCode == 1041) {
            return;
        }
        super.onError(code, msg, requestCode);
    }

    /**
     * Wires three adapter callbacks: purchase tap opens the download dialog, download tap toggles
     * selection, and any view click opens the instructions screen.
     */
    public final void initAdapter() {
        adapter = new OfflinePurchaseDownloadAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLanList(langList);

        adapter.setPurchaseListener(new ItemClickListener<TranslateLanModel>() {
            @Override
            public void onItemClick(TranslateLanModel item, int position) {
                currentLang = item;
                if (item.getResourceInfoBean() != null) {
                    // A resource with isCanDownload 0 is refused with a toast before the debounce.
                    // A language without resource info passes on to the dialog.
                    if (item.getResourceInfoBean().getIsCanDownload() == 0) {
                        ToastUtil.getInstance().showToast(AskApplication.getContext(), getString(R.string.downloading_mute_tips));
                        return;
                    }
                }
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                showDownloadDialog();
            }

        });
        adapter.setDownloadListener(new ItemClickListener<TranslateLanModel>() {
            @Override
            public void onItemClick(TranslateLanModel item, int position) {
                if (langList==null){
                    return;
                }
                // Flips the selection and stores the item back at its position, then redraws the
                // whole list.
                item.setSelected(!item.isSelected());
                langList.set(position, item);
                adapter.notifyDataSetChanged();

            }

        });
        adapter.setItemClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v, int id) {
                startActivity(new Intent(requireActivity(), OfflineDetailedInstructionsActivity.class));
            }
        });

    }

    /**
     * Request 183 with RESULT_OK clears selections and applies the mode returned in the "data"
     * extra. The list is reloaded after every result, whatever the code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 183 && resultCode == Activity.RESULT_OK) {
            clearSelection();
            onPurchaseSuccess(data == null ? null : (PurchaseDownloadMode) data.getSerializableExtra("data"));
        }

        presenter.loadOfflineLangList(1040);

    }


    /**
     * A null mode, such as a result without data, shows no toast and changes nothing.
     */
    public final void onPurchaseSuccess(PurchaseDownloadMode mode) {
        if (mode != null) {
            updatePurchaseMode(mode);
            ToastUtil.getInstance().showToast(requireActivity(), getResString(R.string.txt_dilya));
        }
    }

    /**
     * Only the back view triggers anything here; a tvPurchase click passes through without action.
     */
    @OnClick({R.id.ivBack, R.id.tvPurchase})
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            submitSelectedLangs();
        }
    }

    /**
     * Creates the executor, presenter and adapter before requestLangList, which needs the
     * presenter and the RecyclerView.
     */
    public void initPresenter() {
        executor = Executors.newSingleThreadExecutor();
        presenter = new OfflinePurchaseDownloadPresenter(this);
        initAdapter();
    }

    /**
     * Returns true only when the adapter list holds at least one selected language. An empty or
     * missing list returns false without a toast, and a list with nothing selected shows a toast.
     */
    public final boolean submitSelectedLangs() {
        if (adapter != null) {
            if (adapter.getLanList() != null && adapter.getLanList().size() > 0) {
                ArrayList<TranslateLanModel> lanList = adapter.getLanList();
                ArrayList<TranslateLanModel> futurePriceList = new ArrayList<>();
                ArrayList<TranslateLanModel> exchangeList = new ArrayList<>();
                ArrayList<TranslateLanModel> unzipSuccessList = new ArrayList<>();
                for (TranslateLanModel lan : lanList) {
                    if (lan.isSelected()) {
                        futurePriceList.add(lan);
                    }
                    if (lan.getResourceInfoBean() != null) {
                        if (lan.getResourceInfoBean().getIsExchange() == 1) {
                            exchangeList.add(lan);
                        }
                    }
                    // Same key scheme that unzipResource writes: the prefix plus the flag code.
                    boolean isUnzipSuccess = SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_success" + lan.getFlagCode(), false);
                    if (isUnzipSuccess) {
                        unzipSuccessList.add(lan);
                    }
                }

                if (futurePriceList.size() == 0) {
                    ToastUtil.getInstance().showToast(requireActivity(), getString(R.string.tips_select_language));
                    return false;
                }

                return true;
            }

        }
        return false;

    }

    /**
     * Restores the 0.5 ratios, so a run where only the resource is downloaded starts from the
     * defaults.
     */
    public final void resetProgress() {
        totalProgress = 0;
        configProgress = 0;
        resourceProgress = 0;
        unzipProgress = 0;
        downloadStarted = false;
        resourceUnzipped = false;
        configRatio = 0.5f;
        resourceRatio = 0.5f;
    }

    public final void clearSelection() {
        if (langList != null && langList.size() > 0) {
            for (TranslateLanModel lan : langList) {
                lan.setSelected(false);
            }
        }
    }

    /**
     * Null mode or null resource info is ignored, so purchaseMode and the balance keep their
     * previous values.
     */
    public final void updatePurchaseMode(PurchaseDownloadMode mode) {
        if (mode != null && mode.getResourceInfo() != null) {
            purchaseMode = mode;
            tvCurrentCurrency.setText(String.valueOf(mode.getAccountBalance()));
            applyResourceInfo(mode);
        }
    }

    /**
     * Failures of the 1041 download report are ignored. All other codes go to the base handler.
     */
    @Override
    public void onFailed(int requestCode) {
        if (requestCode == 1041) {

        } else {
            super.onFailed(requestCode);
        }
    }

    /**
     * Stops any running download. shutdown lets already queued unzip tasks finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadOfflineConfig.get().stopDownload();
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Runs on the executor thread. Unpacks into FilePathUtil.PATH, and a failure thrown by unzip
     * is reported through onDownloadFailed while the fragment is still attached.
     */
    public final void unzipResource(String path, String fileName) {
        try {
            UnzipUtil.unzip(path, FilePathUtil.PATH, new UnzipUtil.UnzipListener() {
                @Override
                public void onSuccess() {
                    // This flag is what isConfigUnzipped and submitSelectedLangs later read for
                    // this file name.
                    SharedPrefs.putBoolean("askSpName", "sp_offline_unzip_success" + fileName, true);
                    //如果解压资源成功上传分离接口，搞定
                    if (presenter != null && !TextUtils.equals(fileName, "config")) {
                        // Code 1041 is also filtered out in onError and onFailed,
                        // so this report never shows an error or ends the loading state.
                        presenter.uploadDownloadData(1041, fileName);
                    }
                    if (TextUtils.equals(fileName, "config")) {
                        // Config unpacked: marks the config half as done and lets the service load
                        // the offline SDK.
                        downloadStarted = true;
                        notifyRecordPenService();
                    } else {
                        resourceUnzipped = true;
                    }
                    refreshProgressUi();
                    downloading = false;

                }

                @Override
                public void onProgress(long sizeInMB) {
                    downloading = false;
                    int unPercent = 0;
                    if (!TextUtils.equals(fileName, "config")) {
                        // Percent of the reported size against the unpacked size. For example, 50
                        // of 200 gives 25, which maps to 1 point in either mode (25×0.04 or
                        // 25×0.05, truncated).
                        unPercent = Math.round(sizeInMB / (float) currentLang.getResourceInfoBean().getAfterDecompressionSize() * 100);
                        if (usingRatio) {
                            unzipProgress = (int) (unPercent * 0.04f);
                        } else {
                            unzipProgress = (int) (unPercent * 0.05f);
                        }
                    } else if (TextUtils.equals(fileName, "config")) {
                        downloading = true;
                    }
                    refreshProgressUi();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (isAdded()) {
                onDownloadFailed(path, fileName);
            }
        }
    }

    /**
     * Maps the download percent to points. In ratio mode, 50% of a config with ratio 0.2 gives
     * (int)(50×0.95×0.2) = 9. Without ratio, 100% of the resource alone gives 95.
     */
    public final void updateDownloadProgress(int progress, String name) {

        if (usingRatio) {
            if (TextUtils.equals(name, "config")) {
                int mappedProgress = (int) (progress * 0.95f * configRatio);
                configProgress = mappedProgress;
            } else {
                resourceProgress = (int) (progress * 0.95f * resourceRatio);
            }
        } else {
            resourceProgress = (int) (progress * 0.95f);
        }
        refreshProgressUi();

    }

    /**
     * May be called from download or unzip threads, so the fields are read and the views updated
     * on the UI thread. Nothing happens once the activity is gone or no dialog views exist.
     */
    public final void refreshProgressUi() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    // Parts can add up to 100 or more before everything is done. For example, 95 +
                    // 5 on a resource-only download is held at 99 until both flags are set.
                    totalProgress = configProgress + resourceProgress + unzipProgress;
                    if (totalProgress >= 100) {
                        if (!downloadStarted || !resourceUnzipped) {
                            totalProgress = 99;
                        }
                    }
                    // Both flags force 100 even when truncation leaves the parts below it, and
                    // that triggers onDownloadFinished.
                    if (downloadStarted && resourceUnzipped) {
                        totalProgress = 100;
                    }
                    progressBar.setProgress(totalProgress);
                    progressText.setText(totalProgress + "%");
                    if (totalProgress >= 100) {
                        onDownloadFinished();
                    }
                }
            }
        });
    }


    /**
     * Queues the unzip and, for the config, starts the language download right away, so that
     * download can overlap the config unzip.
     */
    @Override
    public void onDownloadSuccess(String path, String fileName) {
        String msg = "onDownloadSuccess " + fileName;
        File file = new File(path);
        long sizeBytes = file.length();
        msg += " ;fileSize " + sizeBytes;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                unzipResource(path, fileName);
            }
        });
        if (TextUtils.equals(fileName, "config")) {
            DownloadOfflineConfig.get().download(currentLang.getResourceInfoBean().getUrl(), FilePathUtil.getOfflineZipResourceDownloadFile(currentLang.getFlagCode()), currentLang.getFlagCode(), this);
        }

    }

    @Override
    public void onDownloadFailed(String path, String fileName) {


        // The dialog is only dismissed while the fragment is attached and its activity is alive.
        // The toast depends on a dialog having been shown.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                        ToastUtil.getInstance().showToast(AskApplication.getContext(), getString(R.string.offline_download_tips));
                    }
                }
            });


        }
    }

    /**
     * Raw progress from the downloader goes straight into the point mapping.
     */
    @Override
    public void onDownloading(int progress, String path, String fileName) {
        updateDownloadProgress(progress, fileName);

    }

    @Override
    public void onDownloadCancel(String path, String fileName) {

    }

    /**
     * Defers the SDK init to the UI thread through a view post. It is skipped if the fragment is
     * detached, and does nothing when no service instance exists.
     */
    public final void notifyRecordPenService() {
        if (isAdded()) {
            tvCurrentCurrency.post(new Runnable() {
                @Override
                public void run() {
                    RecordPenService recordPenService = RecordPenService.getInstance();
                    if (recordPenService != null) {
                        recordPenService.initOfflineSdk();
                    }
                }
            });
        }
    }


}
