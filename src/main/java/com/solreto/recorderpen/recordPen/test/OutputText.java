/*
 * Exports the app's string resources for a chosen language to a text file. Each button sends a
 * language code to switchLanguage on a new background thread. switchLanguage builds a Resources
 * object for that locale and passes it to exportStrings. exportStrings reads resource key names,
 * one per line, from the raw resource strings and writes each localized value on its own line to a
 * file under FilePathUtil.getTtsPath() named after the language, replacing any earlier export.
 */
package com.solreto.recorderpen.recordPen.test;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.recordPen.utils.FilePathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class OutputText extends BaseActivity {


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.output_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // btn1 selects code 2, simplified Chinese.
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(2);
            }
        });

        // btn_en selects code 1, English.
        findViewById(R.id.btn_en).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(1);
            }
        });
        // btn_jp selects code 3, Japanese.
        findViewById(R.id.btn_jp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(3);
            }
        });
    }


    private void selectLanguage(int nLanguage) {
        //启动线程切换语言
        switchLanguageAsync(nLanguage);

    }


    //异步切换语言
    public final void switchLanguageAsync(int nLanguage) {
        // Each click starts a fresh thread so that the resource reads and file writes stay off the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //切换语言
                switchLanguage(nLanguage);
            }
        }).start();
    }

    /**
     * Any code other than 2 or 3 falls back to English; for example, switchLanguage(7) exports
     * with Locale.ENGLISH and the English name.
     */
    public final void switchLanguage(int nLanguage) {
        //系统
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.locale = Locale.ENGLISH;
        String sLanguage = "英语";
        if (nLanguage == 2) {
            sLanguage = "中文";
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (nLanguage == 3) {
            sLanguage = "日语";
            configuration.locale = Locale.JAPANESE;
        }

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A separate Resources built with the chosen locale, used below to look up and read the strings.
        Resources resources = new Resources(this.getAssets(), metrics, configuration);
        exportStrings(resources, sLanguage);
    }

    public void exportStrings(Resources resources, String languageName) {
        // The key list comes from the default resources, so the same keys are used for every
        // language.
        InputStream inputStream = getResources().openRawResource(R.raw.strings);
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        FileWriter fileWriter = null;
        String key = null;
        // For example, code 3 produces the file 日语_lang.txt.
        String fileName = languageName + "_lang.txt";
        String ttsPath = FilePathUtil.getTtsPath();
        File file = new File(ttsPath, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The earlier file is deleted because the writer below opens in append mode and would
        // otherwise add to the old contents.
        if (file.exists()) {
            file.delete();
        }
        // A newline goes before every line except the first, so keys a, b, c give "va\nvb\nvc"
        // with no trailing newline.
        final AtomicBoolean firstSign = new AtomicBoolean(true);
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            fileWriter = new FileWriter(file, true);
            while ((key = bufferedReader.readLine()) != null) {
                boolean first = firstSign.getAndSet(false);
                //--------------   写文件   --------------
                if (!first) {
                    fileWriter.write("\n");
                    fileWriter.flush();
                }
                //--------------   写文件end   --------------


                //key
                int stringId = resources.getIdentifier(key, "string", getPackageName());
                // Embedded newlines are removed so each value occupies one line; for example,
                // "Hello\nWorld" becomes "HelloWorld".
                String value = stringId == 0 ? "" : resources.getString(stringId).replace("\n", "");
                if (TextUtils.isEmpty(value)) {
                    String emptyTip = "为空:" + key;

                }
                fileWriter.write(value);
                fileWriter.flush();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    // Closing the reader also closes the raw resource stream beneath it.
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
