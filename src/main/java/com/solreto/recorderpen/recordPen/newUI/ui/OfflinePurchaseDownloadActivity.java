/*
 * Lists the offline translation languages a user can buy or download, and runs the download and
 * unzip of one language pack behind a single progress dialog. The presenter loads the purchase
 * mode under request code 1040. onSuccess adds a code-29 copy of the code-27 resource, and
 * applyMode then binds resource entries to the languages parsed from BltContant.JSON_TRANSLATION.
 * Tapping a purchased language opens the dialog: its start button downloads the shared config pack
 * first when no config unzip flag is stored, then the language pack, and each finished file is
 * unzipped on one background thread. Download and unzip callbacks feed weighted per-stage
 * counters, refreshProgress sums them on the UI thread, and SharedPrefs flags keyed per pack
 * record finished unzips.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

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
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.adapter.OfflinePurchaseDownloadAdapter;
import com.solreto.recorderpen.recordPen.model.PurchaseDownloadMode;
import com.solreto.recorderpen.recordPen.model.TranslateLanModel;
import com.solreto.recorderpen.recordPen.presenter.imp.OfflinePurchaseDownloadPresenter;
import com.solreto.recorderpen.recordPen.utils.DownloadOfflineConfig;
import com.solreto.recorderpen.recordPen.utils.DownloadOfflineDialogUtil;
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
 * Registers itself as the DownloadOfflineConfig listener for every download it starts, so config
 * and language pack results both arrive in the callbacks below.
 */
public class OfflinePurchaseDownloadActivity extends BaseActivity implements DownloadOfflineConfig.OnDownloadListener {
    private String tag = OfflinePurchaseDownloadActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCurrentCurrency)
    TextView tvCurrentCurrency;
    private OfflinePurchaseDownloadAdapter adapter;
    private OfflinePurchaseDownloadPresenter presenter;

    private PurchaseDownloadMode serverMode;          // 来自服务端的数据（用于恢复）
    private PurchaseDownloadMode selectedMode;        // 当前应用的模式

    private DownloadOfflineDialogUtil downloadDialogUtil;
    private ArrayList<TranslateLanModel> languageList = new ArrayList<>();
    private BaseDialog downloadDialog;
    /**
     * Single-thread executor, so unzip jobs run one at a time in the order their downloads
     * finished; a config unzip therefore completes before the language pack unzip starts.
     */
    private ExecutorService executor;
    private TranslateLanModel currentLanguage;
    private boolean configDownloading = false;    // 当前是否需要下载 config
    private boolean configUnzipped;       // config 是否正在解压
    private boolean resourceReady;        // 资源是否已解压完成
    private boolean configReady;          // config 是否已解压完成
    /**
     * Assigned each time the download dialog is built and null until then; refreshProgress does
     * nothing while progressBar is null.
     */
    ProgressBar progressBar;
    TextView tvProgress;
    /**
     * Also reused by the simulated progress thread in showUnzippedProgress, which counts it up
     * from 0 to 100.
     */
    private int progress = 0;              // 0-95 下载，0-5 解压

    // 记录各阶段进度
    private int configProgress = 0;
    private int resourceProgress = 0;
    private int unzipProgress = 0;

    // 记录下载权重
    private float configWeight = 0.5f;    // config 默认权重
    private float resourceWeight = 0.5f;  // 资源默认权重

    /**
     * The back icon finishes the screen, the download icon opens the recharge screen for a result,
     * and a tap on the currency text does nothing.
     */
    @OnClick({R.id.ivBack, R.id.ivDownload, R.id.tvCurrentCurrency})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDownload:
                Intent intent = new Intent(this, RechargeNewActivity.class);
                intent.putExtra("fromOfflineDownloadPage", true);
                // Request code 184 is the one onActivityResult checks for a purchase result.
                startActivityForResult(intent, 184);
                break;
            case R.id.tvCurrentCurrency:
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_offline_purchase_download;
    }

    @Override
    public void initView() {
        // Created before init so that download callbacks always find an executor to queue unzip
        // work on.
        executor = Executors.newSingleThreadExecutor();
        presenter = new OfflinePurchaseDownloadPresenter(this);
        downloadDialogUtil = new DownloadOfflineDialogUtil();

        init();
    }

    @Override
    public void initData() {
        // The first list load is delayed 150 ms while the loading indicator shows at once; its
        // result comes back through onSuccess under request code 1040.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadOfflineLangList(1040);
            }
        }, 150);

        showLoading();
    }

    /**
     * 初始化语言列表
     */
    private void init() {
        adapter = new OfflinePurchaseDownloadAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter gets the same list instance that updateLanguageList fills later.
        adapter.setLanList(languageList);

        adapter.setPurchaseListener(new ItemClickListener<TranslateLanModel>() {
            @Override
            public void onItemClick(TranslateLanModel item, int position) {
                currentLanguage = item;
                // currentLanguage is stored first because the download dialog reads it. A server
                // mode with status 1 opens the download dialog; any other status, or a mode not
                // loaded yet, shows the purchase dialog instead.
                if (serverMode != null && serverMode.getStatus() == 1) {
                    showDownloadDialog();
                } else {
                    downloadDialogUtil.showPurchaseDialog(OfflinePurchaseDownloadActivity.this, true);
                }
            }
        });

        adapter.setDownloadListener(new ItemClickListener<TranslateLanModel>() {
            @Override
            public void onItemClick(TranslateLanModel item, int position) {
                if (languageList != null) {

                    // Toggles the tapped item in place; writing it back at the same position keeps
                    // the list consistent before the full redraw.
                    item.setSelected(!item.isSelected());
                    languageList.set(position, item);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setItemClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent1 = new Intent(OfflinePurchaseDownloadActivity.this, OfflineDetailedInstructionsActivity.class);
                startActivity(intent1);
            }
        });
    }

    @Override
    public void onSuccess(BaseModel model, int requestCode) {
        super.onSuccess(model, requestCode);
        switch (requestCode) {
            case 1040:
                // Every 1040 success replaces serverMode, inserts the code-29 copy into the new
                // mode, and rebinds the language list.
                serverMode = (PurchaseDownloadMode) model.getData();
                insertConfigResource();
                applyMode(serverMode);
                break;
        }
    }

    @Override
    public void onError(int code, String msg, int requestCode) {
        // Request 1041 is the report sent after a language pack unzips; its errors and failures
        // return early, so the base class handling is skipped for it.
        if (requestCode == 1041) {
            return;
        }
        super.onError(code, msg, requestCode);
    }

    @Override
    public void onFailed(int requestCode) {
        if (requestCode == 1041) {
            return;
        }
        super.onFailed(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 184:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK for request 184 clears all selections and applies the mode
                    // from the "data" extra; a null intent or missing extra leaves the current
                    // mode in place and shows no toast.
                    clearSelection();
                    PurchaseDownloadMode mode = data == null ? null : (PurchaseDownloadMode) data.getSerializableExtra("data");
                    onModeSelected(mode);
                }
                break;
        }

        // The list is reloaded after every activity result, whatever the request or result code.
        presenter.loadOfflineLangList(1040);
    }

    private void onModeSelected(PurchaseDownloadMode mode) {
        if (mode != null) {
            applyMode(mode);
            ToastUtil.getInstance().showToast(OfflinePurchaseDownloadActivity.this, getResString(R.string.down_stop_tips));
        }
    }

    /**
     * Resets every stage counter, both ready flags and the weights to an even split; called before
     * a real download starts and before the simulated progress runs.
     */
    private void clearProgressState() {
        progress = 0;
        configProgress = 0;
        resourceProgress = 0;
        unzipProgress = 0;
        configReady = false;
        resourceReady = false;
        configWeight = 0.5f;
        resourceWeight = 0.5f;
    }

    private void clearSelection() {
        if (languageList != null && languageList.size() > 0) {
            for (TranslateLanModel model : languageList) {
                model.setSelected(false);
            }
        }
    }

    /**
     * A null mode or one without a resource list is ignored, so selectedMode keeps the last mode
     * that had resources.
     */
    private void applyMode(PurchaseDownloadMode mode) {
        if (mode == null || mode.getResourceInfo() == null) return;
        this.selectedMode = mode;
        updateLanguageList(mode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // Stops the unzip executor from taking new jobs, halts the running download and closes
            // any dialog opened through the helper.
            executor.shutdown();
        }
        DownloadOfflineConfig.get().stopDownload();
        if (downloadDialogUtil != null) {
            downloadDialogUtil.dismiss();
        }
    }

    @Override
    public void onDownloadCancel(String id, String url) {
        //  取消下载回调

    }

    @Override
    public void onDownloadFailed(String path, String url) {
        // Posts to the UI thread because the callback may come from a worker; the toast only shows
        // when a download dialog has been created.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                        ToastUtil.getInstance().showToast(AskApplication.getContext(), getString(R.string.action_error));
                    }
                }
            });
        }
    }

    @Override
    public void onDownloadSuccess(String filePath, String url) {
        // The unzip is queued before the next download is chained, so the config pack can unpack
        // while the language pack downloads.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                unzipFile(filePath, url);
            }
        });

        // The url argument is compared with the key "config" here and used as the unzip key, so
        // for these downloads it carries the key passed as the third download argument; the
        // chained download uses the language flag code as its key.
        if (TextUtils.equals(url, "config")) {
            // config 下载完成后继续下载语言资源
            String resourceFileName = FilePathUtil.getOfflineZipResourceDownloadFile(currentLanguage.getFlagCode());
            DownloadOfflineConfig.get().download(currentLanguage.getResourceInfoBean().getUrl(), resourceFileName, currentLanguage.getFlagCode(), OfflinePurchaseDownloadActivity.this);
        }
    }

    @Override
    public void onDownloading(int progress, String fileName, String url) {
        // 计算并累加当前阶段进度
        updateDownloadProgress(progress, url);
    }


    /**
     * 复制 code 为 27 的资源配置为 code 29，并插入到列表第二位
     */
    private void insertConfigResource() {
        // Copies the first entry with code 27 into a new entry with code 29 and inserts it at
        // index 1; if the list holds only that one entry, the copy is appended, and if no code 27
        // exists the list is unchanged.
        PurchaseDownloadMode.ResourceInfoBean pre = null;
        if (serverMode != null && serverMode.getResourceInfo() != null) {
            List<PurchaseDownloadMode.ResourceInfoBean> list = serverMode.getResourceInfo();
            for (int i = 0; i < list.size(); i++) {
                PurchaseDownloadMode.ResourceInfoBean bean = list.get(i);
                if (bean.getCode() == 27) {
                    pre = new PurchaseDownloadMode.ResourceInfoBean(29, bean);
                    break;
                }
            }
        }
        if (pre != null) {
            serverMode.getResourceInfo().add(1, pre);
        }
    }


    /**
     * 判断存储空间是否足够
     */
    private boolean hasEnoughStorage(long downloadAndUnzipSize, long unzipSize) {
        long availableInternalMemorySize = FilePathUtil.getAvailableInternalMemorySize(AskApplication.getContext());
        long requiredMemorySize = (downloadAndUnzipSize + unzipSize);
        // Requires free space strictly above the zip size plus the unzipped size; for a 300-byte
        // zip that unpacks to 500 bytes, more than 800 bytes must be free.
        return availableInternalMemorySize > requiredMemorySize;
    }

    /**
     * 语系中文、中文繁体属于共用语言，都下载之后，才表示完成中文解压完成,否则另一种语言走解压的进度条
     */
    private boolean isLanguageUnzipped(String flagCode) {
        // Only "zh" and "zhTW" are handled here; every other flag code returns false so a real
        // download starts.
        if (TextUtils.equals(flagCode, "zh") || TextUtils.equals(flagCode, "zhTW")) {
            boolean unzipZh = SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_successzh", false);
            boolean unzipZhTw = SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_successzhTW", false);
            // With both flags stored the dialog closes at once. With only the other variant's flag
            // stored, the simulated progress is shown instead of a download, and true is returned
            // in both cases.
            if (unzipZh && unzipZhTw) {
                dismissDownloadDialog();
                return true;
            } else {
                if (TextUtils.equals(flagCode, "zh")) {
                    if (unzipZhTw) {
                        showUnzippedProgress(BltContant.getOfflineDownloading(AskApplication.getContext(), "zh"), "zh");
                        return true;
                    }
                }

                if (TextUtils.equals(flagCode, "zhTW")) {
                    if (unzipZh) {
                        showUnzippedProgress(BltContant.getOfflineDownloading(AskApplication.getContext(), "zhTW"), "zhTW");
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * config 是否已解压完成
     * 已解压则返回 true，否则删除已下载的 config 文件，重新下载
     */
    private boolean isConfigUnzipped() {
        // The flag read here is written by unzipFile when the "config" key unpacks successfully.
        if (SharedPrefs.getBoolean("askSpName", "sp_offline_unzip_successconfig", false)) {
            return true;
        } else {

            // 删除 config 下载文件
            String configFileName = FilePathUtil.getOfflineZipResourceDownloadFile("config");
            File file = new File(configFileName);
            if (file.exists()) {
                file.delete();
            }

            return false;
        }
    }

    private void updateLanguageList(PurchaseDownloadMode mode) {
        // The language list is built only once, from the bundled translation JSON, keeping entries
        // that support offline use; later calls only rebind resources.
        if (languageList == null || languageList.size() == 0) {
            if (BltContant.JSON_TRANSLATION == null) {
                BltContant.initLang(AskApplication.getContext());
            }

            Type listType = new TypeToken<ArrayList<TranslateLanModel>>() {
            }.getType();
            ArrayList<TranslateLanModel> list = new Gson().fromJson(BltContant.JSON_TRANSLATION, listType);
            for (TranslateLanModel m : list) {
                if (m.isSupportOffline()) {
                    languageList.add(m);
                }
            }
        }


        List<PurchaseDownloadMode.ResourceInfoBean> list = mode.getResourceInfo();
        // Each language takes the first resource whose code equals its id, so the code-29 copy
        // inserted earlier binds to a language with id 29; languages with no match keep whatever
        // bean they had before.
        for (int i = 0; i < languageList.size(); i++) {
            TranslateLanModel model = languageList.get(i);
            for (int j = 0; j < list.size(); j++) {
                PurchaseDownloadMode.ResourceInfoBean pre = list.get(j);
                if (model.getId() == pre.getCode()) {
                    model.setResourceInfoBean(pre);
                    break;
                }
            }
        }
        // The mode status is passed to the adapter along with the rebound list.
        adapter.setLayoutMode(mode.getStatus());
        adapter.setLanList(languageList);
    }

    /**
     * 显示下载进度 Dialog
     */
    private void showDownloadDialog() {
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_offline_download_progress_alert, null);
        downloadDialog = new BaseDialog(context);
        downloadDialog.setContentView(dialog);
        downloadDialog.setCanceledOnTouchOutside(false);

        View layoutContent = downloadDialog.findViewById(R.id.layout_content);
        TextView titleView = downloadDialog.findViewById(R.id.txt_title);
        View layout_downloading = downloadDialog.findViewById(R.id.layout_downloading);
        progressBar = downloadDialog.findViewById(R.id.progress);
        View layout_actions = downloadDialog.findViewById(R.id.layout_actions);
        View layoutClose = downloadDialog.findViewById(R.id.layout_close);
        View layoutDownload = downloadDialog.findViewById(R.id.layout_download);
        TextView txtContent = downloadDialog.findViewById(R.id.txt_content);
        tvProgress = downloadDialog.findViewById(R.id.tvProgress);

        // Checked once when the dialog opens; this may delete a stale config zip, and the captured
        // result decides later whether the start button downloads the config.
        final boolean configAlreadyUnzipped = isConfigUnzipped();
        long availorageSpace = 0L;
        long unzipSpace = 0L;
        // Sizes cover only the language pack when config is already unpacked; otherwise the config
        // sizes are added, for example a 300-byte pack and a 100-byte config give 400 bytes to
        // download.
        if (configAlreadyUnzipped) {
            availorageSpace = currentLanguage.getResourceInfoBean().getSize();
            unzipSpace = currentLanguage.getResourceInfoBean().getAfterDecompressionSize();
        } else {
            availorageSpace = currentLanguage.getResourceInfoBean().getSize() + selectedMode.getConfigInfo().getSize();
            unzipSpace = currentLanguage.getResourceInfoBean().getAfterDecompressionSize() + selectedMode.getConfigInfo().getAfterDecompressionSize();
        }
        final long requiredSpace = availorageSpace;          // 压缩包大小
        final long requiredUnzipSpace = unzipSpace;        // 解压后大小所需的空间

        final String content = BltContant.getOfflineDownload(AskApplication.getContext(), currentLanguage.getFlagCode());
        txtContent.setText("" + content);
        // The title shows the total zip size computed above.
        titleView.setText(getString(R.string.title_insufficient_space) + FileUtils.formatSize(requiredSpace));
        // This view only closes the dialog; no download has started at this point.
        layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
            }
        });

        // Closing while working stops the running download and cancels any unzip in progress.
        layout_actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
                DownloadOfflineConfig.get().stopDownload(); // 停止下载
                UnzipUtil.cancel(); // 停止解压
            }
        });


        // This handler starts the work: it checks the shared Chinese packs, checks storage,
        // switches the dialog into its downloading layout, then starts either the language pack
        // alone or the config pack first.
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An early return here starts no download; isLanguageUnzipped has already closed the
                // dialog or switched it to simulated progress.
                if (isLanguageUnzipped(currentLanguage.getFlagCode())) return;

                // The storage check comes after the shared-language check, so a pack that only
                // needs simulated progress is never refused for space.
                if (!hasEnoughStorage(requiredSpace, requiredUnzipSpace)) {
                    ToastUtil.getInstance().showToast(AskApplication.getContext(), getString(R.string.lack_of_space));
                    return;
                }

                // Counters are reset before any callback can arrive for this run.
                clearProgressState();
                layoutContent.setVisibility(View.GONE);
                layout_actions.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.INVISIBLE);
                layout_downloading.setVisibility(View.VISIBLE);
                String text = BltContant.getOfflineDownloading(AskApplication.getContext(), currentLanguage.getFlagCode());
                txtContent.setText("" + text);

                // 如果 config 已解压好，直接跳过 config，只下载资源
                if (configAlreadyUnzipped) {
                    // configReady is set up front because no config unzip will run, so reaching
                    // 100 only waits for resourceReady.
                    configDownloading = false;
                    configReady = true;
                    // 只要下载资源
                    DownloadOfflineConfig.get().download(
                            currentLanguage.getResourceInfoBean().getUrl(),
                            FilePathUtil.getOfflineZipResourceDownloadFile(currentLanguage.getFlagCode()),
                            currentLanguage.getFlagCode(),     // 使用语言标识作为 key
                            OfflinePurchaseDownloadActivity.this
                    );
                } else {
                    // 计算下载权重（按文件大小分配）
                    if (requiredSpace > 0) {
                        // Weights split the 95 download points by zip size; with a 300-byte pack
                        // and a 100-byte config, the resource gets 0.75 and the config 0.25.
                        resourceWeight = currentLanguage.getResourceInfoBean().getSize() * 1.0f / requiredSpace;
                        configWeight = selectedMode.getConfigInfo().getSize() * 1.0f / requiredSpace;
                    }
                    // Marks this run as a two-stage download; updateDownloadProgress and the unzip
                    // scaling both read this flag.
                    configDownloading = true;
                    DownloadOfflineConfig.get().download(
                            selectedMode.getConfigInfo().getUrl(),
                            FilePathUtil.getOfflineZipResourceDownloadFile("config"),
                            "config",
                            OfflinePurchaseDownloadActivity.this
                    );
                }
            }
        });

        downloadDialog.show();
    }

    /**
     * 解压下载完成的文件
     *
     * @param value 压缩文件路径
     * @param key   文件标识
     */
    private void unzipFile(String value, String key) {
        try {
            // Unpacks into FilePathUtil.PATH; any exception thrown while starting is reported
            // through onDownloadFailed with the same path and key.
            UnzipUtil.unzip(value, FilePathUtil.PATH, new UnzipUtil.UnzipListener() {
                @Override
                public void onSuccess() {
                    // The flag key is the prefix plus the download key, which is the form
                    // isConfigUnzipped and isLanguageUnzipped read back.
                    SharedPrefs.putBoolean("askSpName", "sp_offline_unzip_success" + key, true);
                    // Only language packs are reported to the server, under request code 1041,
                    // whose errors onError and onFailed ignore.
                    if (presenter != null && !TextUtils.equals(key, "config")) {
                        presenter.uploadDownloadData(1041, key);
                    }

                    if (TextUtils.equals(key, "config")) {
                        configReady = true;
                    } else {
                        resourceReady = true;
                    }
                    refreshProgress();
                    configUnzipped = false;
                }


                @Override
                public void onProgress(long progress) {
                    configUnzipped = false;
                    int val = 0;

                    if (TextUtils.equals(key, "config")) {
                        // Config unzip progress adds no points; it only marks that the config is
                        // unpacking.
                        configUnzipped = true;
                    } else {
                        // Progress is bytes written over the unpacked size of the language pack;
                        // 250 of 500 bytes gives 50, which scales to 2 points in both branches.
                        long totalSize = currentLanguage.getResourceInfoBean().getAfterDecompressionSize();
                        float progressValue = ((float) progress / totalSize);
                        val = Math.round(progressValue * 100);

                        // Unzip adds at most 4 points when the config was also downloaded and at
                        // most 5 otherwise, on top of the 95 download points.
                        if (configDownloading) {
                            unzipProgress = (int) (val * 0.04f);
                        } else {
                            unzipProgress = (int) (val * 0.05f);
                        }
                    }
                    refreshProgress();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onDownloadFailed(value, key);
        }
    }

    /**
     * 展示已经解压完成,如果当前没有下载中的进度（即展示出来的是解压进度）
     */
    private void showUnzippedProgress(String content, final String key) {
        // Runs inside the dialog already shown by showDownloadDialog, hiding its buttons so this
        // phase cannot be cancelled or restarted.
        clearProgressState();
        View layoutContent = downloadDialog.findViewById(R.id.layout_content);
        TextView titleView = downloadDialog.findViewById(R.id.txt_title);
        View layout_downloading = downloadDialog.findViewById(R.id.layout_downloading);
        progressBar = downloadDialog.findViewById(R.id.progress);
        View layout_actions = downloadDialog.findViewById(R.id.layout_actions);
        View imgClose = downloadDialog.findViewById(R.id.layout_close);
        View layoutDownload = downloadDialog.findViewById(R.id.layout_download);
        TextView txtContent = downloadDialog.findViewById(R.id.txt_content);

        imgClose.setVisibility(View.GONE);
        layoutDownload.setVisibility(View.GONE);

        layoutContent.setVisibility(View.GONE);
        layout_actions.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        layout_downloading.setVisibility(View.VISIBLE);
        txtContent.setText("" + BltContant.getOfflineDownloading(AskApplication.getContext(), currentLanguage.getFlagCode()));

        // Counts progress from 0 to 100 in 100 steps of 50 ms, about five seconds, and stores the
        // unzip flag for the key on each UI update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 100; i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progress++;
                    final int index = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            tvProgress.setText(String.valueOf(progress) + "%");
                            // 自动设置解压成功标记
                            SharedPrefs.putBoolean("askSpName", "sp_offline_unzip_success" + key, true);
                            // The update posted for the last step closes the dialog, which also
                            // reapplies the server mode.
                            if (index == 99) {
                                // 进度结束后关闭对话框
                                dismissDownloadDialog();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * With a config download, each stage is scaled by its weight; at 60 percent of a config
     * weighted 0.25 the config counter becomes (int)(60 × 0.95 × 0.25) = 14. Without one, the
     * resource alone spans 0 to 95.
     */
    private void updateDownloadProgress(int progress, String url) {
        if (configDownloading) {
            // 需要下载 config 时，按权重计算 config 与资源各自的进度
            if (TextUtils.equals(url, "config")) {
                configProgress = (int) (progress * 0.95f * configWeight);
            } else {
                resourceProgress = (int) (progress * 0.95f * resourceWeight);
            }
        } else {
            // 没有 config 下载，资源进度直接用原始进度
            // 需要转换：progress * 0.95f 得到 0-95 的值
            resourceProgress = (int) (progress * 0.95f);
        }

        refreshProgress();
    }

    private void refreshProgress() {
        // Posted to the UI thread because callers include the unzip executor thread and the
        // download callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    // 实时叠加所有阶段进度
                    progress = configProgress + resourceProgress + unzipProgress;

                    // 配置和资源都完成后才设置为100
                    if (progress >= 100 && (!configReady || !resourceReady)) {
                        // The sum is held at 99 until both stages report ready, for example 23 +
                        // 71 + 6 = 100 while the resource is still unpacking.
                        progress = 99;
                    }

                    // Both ready flags force exactly 100 even when truncation left the sum short,
                    // for example 23 + 71 + 4 = 98.
                    if (configReady && resourceReady) {
                        progress = 100;
                    }

                    progressBar.setProgress(progress);
                    tvProgress.setText(String.valueOf(progress) + "%");
                    // 检查是否全部完成
                    if (progress >= 100) {
                        dismissDownloadDialog();
                    }
                }
            }
        });
    }

    /**
     * 关闭下载对话框
     */
    private void dismissDownloadDialog() {
        // After closing, the server mode is reapplied so the list rebinds, and a toast is shown;
        // this also runs from the simulated progress and from isLanguageUnzipped.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            applyMode(serverMode);
            ToastUtil.getInstance().showToast(AskApplication.getContext(), getResString(R.string.recovery_tips));
        }
    }
}
