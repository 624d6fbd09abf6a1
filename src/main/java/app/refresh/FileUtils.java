/*
 * Builds per-recording file paths from a client id: pcm, opus, wav, txt and doc under the first
 * external files directory, and mp3 under the internal files directory. Every path getter creates
 * its directory first. The completeness checks compare each file's length with the sizes stored in
 * a RecordMessage to decide whether a recording's audio is present. The static fields are computed
 * when the class loads, from AskApplication.getContext(), so that context must exist before first
 * use.
 */
package app.refresh;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solreto.recorderpen.AskApplication;
import com.solreto.recorderpen.recordPen.model.RecordMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class FileUtils {

    //path
    public static final String externalDir = ContextCompat.getExternalFilesDirs(AskApplication.getContext(),null)[0].getAbsolutePath();
    /**
     * Each directory ends in a slash so that a client id plus an extension can be appended
     * directly.
     */
    public static final String pcmDir = externalDir + "/RecordPen/voice/pcm/";
    public static final String opusDir = externalDir + "/RecordPen/voice/opus/";
    public static final String wavDir = externalDir + "/RecordPen/voice/wav/";
    public static final String textDir = externalDir + "/RecordPen/text/";

    static {
        String wordDir = externalDir + "/RecordPen/word/";
    }

    public static final String shareDir = externalDir + "/RecordPen/share/";
    public static final String otaDir = ContextCompat.getExternalFilesDirs(AskApplication.getContext(),null)[0].getAbsolutePath() + "/RecordPen/ota/";
    public FileUtils(){

    }
    /**
     * Cloud records count as downloaded at once, and state 0 never does. Otherwise each file's
     * length is compared with totalSize scaled per format. With fromBle 2: opus ≥ totalSize, pcm ≥
     * 7.79× or mp3 ≥ 1.9×. With any other value: pcm ≥ totalSize or mp3 ≥ totalSize/2. For
     * example, totalSize 1000 with fromBle 2 needs a pcm file of at least 7790 bytes. Building the
     * paths creates their directories as a side effect.
     */
    public static boolean isDownloaded(RecordMessage recordMessage) {
        if (recordMessage.getFromCloud() == 1) return true;
        if (recordMessage.getState() == 0) return false;
        String clientId = recordMessage.getCliendId();
        long pcmSize = recordMessage.getTotalSize();
        long mp3Size = recordMessage.getCloudFileSize();

        String pcmPath = getPcmPath(clientId);
        String mp3Path = getMp3Path(clientId,AskApplication.getContext());
        String opusPath = getOpusPath(clientId);
        File pcmFile = new File(pcmPath);
        File mp3File = new File(mp3Path);
        File opusFile = new File(opusPath);
        if (recordMessage.getFromBle() == 2) {
            // Because && binds tighter than ||, each format's exists-and-length test is a separate
            // alternative.
            if (opusFile.exists() && opusFile.length() >= (pcmSize)
                    || (pcmFile.exists() && pcmFile.length() >= pcmSize * 7.79f)
                    || (mp3File.exists() && mp3File.length() >= pcmSize * 1.9f)
                    || (recordMessage.getFromCloud() == 1) && (mp3File.exists() && mp3File.length() >= mp3Size)
            ) {
                return true;
            }
        } else {
            if ((pcmFile.exists() && pcmFile.length() >= pcmSize) ||
                    mp3File.exists() && mp3File.length() >= pcmSize / 2
            ) {
                return true;
            }

        }

        return false;
    }


    /**
     * Removes all five derived files for the recording. deleteLocalFiles below keeps the mp3 and
     * text files.
     */
    public static void deleteRecordFiles(String clientId,Context context){
        String mp3Path = getMp3Path(clientId,context);
        String pcmPath = getPcmPath(clientId);
        String wavPath = getWavPath(clientId);
        String opusPath = getOpusPath(clientId);
        String textPath = FileUtils.getTextPath(clientId);
        FileDeleter.delete(mp3Path);
        FileDeleter.delete(pcmPath);
        FileDeleter.delete(wavPath);
        FileDeleter.delete(opusPath);
        FileDeleter.delete(textPath);
    }

    public static void deleteLocalFiles(String clientId){
        String pcmPath = getPcmPath(clientId);
        String wavPath = getWavPath(clientId);
        String opusPath = getOpusPath(clientId);
        FileDeleter.delete(pcmPath);
        FileDeleter.delete(wavPath);
        FileDeleter.delete(opusPath);
    }

    /**
     * Returns false for a null file as well as when the delete fails.
     */
    public static boolean deleteFile(File file){
        return file != null && file.delete();
    }


    /**
     * 复制单个文件
     * @param oldFile 原文件
     * @param newFile 复制后文件
     */
    public static void copyFile(File oldFile,File newFile) {
        // A failure is printed and swallowed, so the caller gets no signal of it. An existing
        // newFile is truncated by FileOutputStream before the transfer.
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(out!=null) out.close();
                if(in!=null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * format file size to readable string.
     * @param sizeNumber size in bytes
     * @return the string file size
     */
    public static String formatSize(long sizeNumber) {
        // Uses binary units and always two decimals: 500 gives "500.00B" and 1536 gives "1.50K".
        String sizeString = "0B";
        DecimalFormat df = new DecimalFormat("0.00");

        if(sizeNumber < 1024){
            sizeString = df.format((double)sizeNumber)+"B";
        }else if(sizeNumber<1048576){//1024*1024
            sizeString = df.format((double)sizeNumber/1024)+"K";
        }else if(sizeNumber<1073741824){//1024*1024*1024
            sizeString = df.format((double)sizeNumber/1048576)+"M";
        }else{//1024*1024*1024
            sizeString = df.format((double)sizeNumber/1073741824)+"G";
        }
        return sizeString;
    }

    /**
     * Uses the stream's available() count, an int, so the result cannot exceed Integer.MAX_VALUE.
     * A missing file or any exception yields 0.
     */
    public static long getAvailableBytes(File file) {
        long available = 0;
        try {
            if (file.exists()) {
                try (FileInputStream stream = new FileInputStream(file)) {
                    available = stream.available();
                }
            }
        } catch (Exception ignored) {
        }
        return available;

    }

    /**
     * Unlike the other formats, mp3 files live in the app's internal files directory.
     */
    public static String getMp3Path(String clientId,Context context) {
        String mp3DirAbsolutePath =  context.getFilesDir().getAbsolutePath() + "/voice/mp3/";
        if (!new File(mp3DirAbsolutePath).exists())
            new File(mp3DirAbsolutePath).mkdirs();
        return mp3DirAbsolutePath + clientId + ".mp3";
    }

    public static String getOpusPath(String clientId) {
        if (!new File(opusDir).exists()) new File(opusDir).mkdirs();
        return opusDir + clientId + ".opus";
    }

    public static String getOtaDirectory(){
        if (!new File(otaDir).exists())
            new File(otaDir).mkdirs();
        return otaDir;
    }

    public static String getPcmPath(String clientId) {
        if (!new File(pcmDir).exists()) new File(pcmDir).mkdirs();
        return pcmDir + clientId + ".pcm";
    }

    /**
     * Computes size × 4 / 32768, which is size / 8192 seconds, truncated by longValue. For
     * example, 819200 bytes gives 100. The divisor is a power of two, so the BigDecimal division
     * is exact. A missing file gives 0.
     */
    public static long getDurationSeconds(String clientId){
        String mp3Path = FileUtils.getMp3Path(clientId,AskApplication.getContext());
        File mp3File = new File(mp3Path);
        if(!mp3File.exists()) return 0;
        long mp3Size = mp3File.length();
        return new BigDecimal(Long.valueOf(mp3Size* 4l)).divide(new BigDecimal(Long.valueOf(32768l))).longValue();
    }


    /**
     * Zero returns early because the "#.00" pattern would render it as ".00". Otherwise 1 gives
     * "1.00B" and 1536 gives "1.50KB".
     */
    public static String formatSizeWithUnit(long sizeNumber) {
        String sizeString = "0B";
        DecimalFormat df = new DecimalFormat("#.00");
        if(sizeNumber ==0){
            return sizeString;
        }
        if(sizeNumber < 1024){
            sizeString = df.format((double)sizeNumber)+"B";
        }else if(sizeNumber<1048576){//1024*1024
            sizeString = df.format((double)sizeNumber/1024)+"KB";
        }else if(sizeNumber<1073741824){//1024*1024*1024
            sizeString = df.format((double)sizeNumber/1048576)+"MB";
        }else{//1024*1024*1024
            sizeString = df.format((double)sizeNumber/1073741824)+"GB";
        }
        return sizeString;
    }

    public static File getShareDirectory() {
        File shareDirectory = new File(shareDir);
        if(!shareDirectory.exists()) shareDirectory.mkdirs();
        return shareDirectory;
    }

    public static String getTextPath(String clientId) {
        if (!new File(textDir).exists()) new File(textDir).mkdirs();
        return textDir + clientId + ".txt";
    }

    public static String getWavPath(String clientId) {
        if (!new File(wavDir).exists()) new File(wavDir).mkdirs();
        return wavDir + clientId + ".wav";
    }
    /**
     * Shares the text directory with the .txt file of the same client id.
     */
    public static String getDocPath(String clientId) {
        if (!new File(textDir).exists()) new File(textDir).mkdirs();
        return textDir + clientId + ".doc";
    }

    /**
     * Complete once the local mp3 is at least the cloud-reported size.
     */
    public static boolean isMp3Complete(RecordMessage message,Context context){
        File mp3File = new File(FileUtils.getMp3Path(message.getCliendId(),context));
        if(!mp3File.exists()) return false;
        else return mp3File.length() >= message.getCloudFileSize();
    }

    /**
     * Complete once the opus file is at least totalSize bytes.
     */
    public static boolean isOpusComplete(RecordMessage message){
        long pcmSize = message.getTotalSize();
        String opusPath = getOpusPath(message.getCliendId());
        File opusFile = new File(opusPath);
        if(!opusFile.exists()) return false;
        return opusFile.length() >= pcmSize;
    }

    /**
     * Requires 7.99× totalSize: for totalSize 1000, the pcm file needs 7990 bytes.
     */
    public static boolean isPcmComplete(RecordMessage message){
        long pcmSize = message.getTotalSize();
        String pcmPath = getPcmPath(message.getCliendId());
        File pcmFile = new File(pcmPath);
        if(!pcmFile.exists()) return false;
        return pcmFile.length() >= pcmSize* 7.99f;
    }
    

    /**
     * True if any one of the three formats (pcm, opus, mp3) is complete.
     */
    public static boolean isRecordFileExist(RecordMessage message) {
        // Checks pcm, then opus, then mp3, and stops at the first true.
        return isPcmComplete(message) || isOpusComplete(message)
                || isMp3Complete(message, AskApplication.getContext());
    }
}
