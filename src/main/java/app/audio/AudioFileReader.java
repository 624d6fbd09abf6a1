/*
 * Reads a file of 16-bit little-endian PCM samples on one background worker thread, in chunks of
 * up to 32000 bytes, and reports a loudness level for each chunk to a VolumeCallback. Callers set
 * the path and listener with init, then call startReading. The worker opens the streams on its
 * first pass, computes one level per chunk and calls stop when the stream ends, the file is
 * missing or the static executor has been shut down or cleared. The executor is static, so calling
 * stop from any thread makes the loop exit at its next check; the streams belong to the instance.
 */
package app.audio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AudioFileReader {

   /**
    * Created on the first getInstance call and returned by every later call.
    */
   public static AudioFileReader instance;

   public ArrayList<Byte> buffer;
   /**
    * Shared by all instances: startReading replaces it, stop shuts it down and sets it to null,
    * and the worker polls it before and after each chunk to decide whether to continue.
    */
   public static ThreadPoolExecutor fileExecutor;

   /**
    * Opened by the worker when it finds either stream null, and closed and nulled again by stop,
    * so a later startReading reads from the start of the file.
    */
   public FileInputStream fileStream;
   public BufferedInputStream bufferedStream;
   public VolumeCallback volumeListener;
   public String filePath = "";


   /**
    * Static accessors that the anonymous Runnable in startReading uses to reach this instance's
    * fields.
    */
   public static FileInputStream getFileStream(AudioFileReader audioFileReader) {
      return audioFileReader.fileStream;
   }

   public static FileInputStream setFileStream(AudioFileReader audioFileReader, FileInputStream fileInputStream) {
      audioFileReader.fileStream = fileInputStream;
      return fileInputStream;
   }

   public static BufferedInputStream getBufferedStream(AudioFileReader audioFileReader) {
      return audioFileReader.bufferedStream;
   }

   public static BufferedInputStream setBufferedStream(AudioFileReader audioFileReader, BufferedInputStream bufferedInputStream) {
      audioFileReader.bufferedStream = bufferedInputStream;
      return bufferedInputStream;
   }

   public static String getFilePath(AudioFileReader audioFileReader) {
      return audioFileReader.filePath;
   }

   public static VolumeCallback getVolumeListener(AudioFileReader audioFileReader) {
      return audioFileReader.volumeListener;
   }

   public AudioFileReader() {
      this.buffer = new ArrayList<>();
   }

   public static ThreadPoolExecutor getExecutor() {
      return fileExecutor;
   }

   /**
    * Each pair of bytes becomes one short, low byte first. An odd trailing byte is dropped because
    * length / 2 truncates, so 5 bytes give 2 shorts. Null input returns null.
    */
   public static short[] toShortArray(byte[] data) {
      if (data == null) {
         return null;
      } else {
         short[] output = new short[data.length / 2];
         ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(output);
         return output;
      }
   }

   /**
    * One thread and a queue of capacity 1 with AbortPolicy: one task runs, one more may wait, and
    * a third submission throws RejectedExecutionException.
    */
   public static ThreadPoolExecutor newExecutor(String name) {
      int corePoolSize = 1;
      int maxPoolSize = 1;
      long keepAliveTime = 0L;
      TimeUnit timeUnit = TimeUnit.MILLISECONDS;
      LinkedBlockingQueue workingQueue = new LinkedBlockingQueue(1);
      ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
      return new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workingQueue, handler);
   }

   public static AudioFileReader getInstance() {
      if (instance == null) instance = new AudioFileReader();
      return instance;
   }

   /**
    * Must be called before startReading: the worker reads filePath when it opens the file and
    * calls volumeListener once for each chunk.
    */
   public void init(String filePath, VolumeCallback volumeCallback) {
      this.filePath = filePath;
      this.volumeListener = volumeCallback;
   }

   public void startReading() {
      // Each call builds a new executor and overwrites the static field, which is what the running
      // loop checks.
      fileExecutor = AudioFileReader.newExecutor("AudioFileDBUtils");
      if (fileExecutor != null) {
         fileExecutor.execute(new Runnable() {
            public void run() {
               double timeVolume = 0.0D;

               int i = 0;
               while (true) {
                  // Checked before each chunk so that a stop from another thread ends reading
                  // before the next read.
                  if (AudioFileReader.getExecutor() == null || AudioFileReader.getExecutor().isShutdown()) {
                     AudioFileReader.this.stop();
                     break;
                  }
                  // 32000 bytes, the same size as the BufferedInputStream buffer, hold up to 16000
                  // samples per chunk.
                  byte[] audioBuffer = new byte[32000];
                  int bufferReadResult = 0;
                  // If the file does not exist, the loop breaks and the stop call after it
                  // releases the executor.
                  if (AudioFileReader.getFileStream(AudioFileReader.this) == null || AudioFileReader.getBufferedStream(AudioFileReader.this) == null) {
                     File file = new File(AudioFileReader.getFilePath(AudioFileReader.this));
                     if (file.exists()) {
                        try {
                           AudioFileReader.setFileStream(AudioFileReader.this, new FileInputStream(file));
                        } catch (FileNotFoundException e) {
                           e.printStackTrace();
                        }
                        AudioFileReader.setBufferedStream(AudioFileReader.this, new BufferedInputStream(AudioFileReader.getFileStream(AudioFileReader.this), 32000));
                     } else {
                        break;
                     }
                  }
                  try {
                     bufferReadResult = AudioFileReader.getBufferedStream(AudioFileReader.this).read(audioBuffer);
                  } catch (IOException e) {
                     e.printStackTrace();
                  }

                  // A result of -1 means end of stream. A failed read leaves the result at 0.
                  // Either one ends the loop.
                  if (bufferReadResult <= 0)
                     break;
                  // Trimming to the bytes actually read keeps a short last chunk from being padded
                  // with zero samples.
                  short[] shortArray = AudioFileReader.toShortArray(Arrays.copyOf(audioBuffer, bufferReadResult));
                  double volumeSum = 0.0D;

                  for (int j = 0; j < shortArray.length; ++j) {
                     // Scales each sample to the range -1.0 to just under 1.0 before squaring.
                     double s2 = (double) shortArray[j] / 32768.0D;
                     volumeSum += s2 * s2;
                  }

                  // The level is 120 plus 20·log10 of the mean square. Full-scale samples (mean
                  // square 1.0) give 120. Samples near 0.1 (mean square 0.01) give 120 − 40 = 80.
                  // An all-zero chunk gives negative infinity. A one-byte chunk has no samples and
                  // gives NaN (0/0).
                  timeVolume = 120.0D + 20.0D * Math.log10(volumeSum / Double.parseDouble("" + shortArray.length));
                  // Checked again after the work so that no level is delivered once stop has run.
                  if (AudioFileReader.getExecutor() == null || AudioFileReader.getExecutor().isShutdown()) {
                     AudioFileReader.this.stop();
                     return;
                  }

                  AudioFileReader.getVolumeListener(AudioFileReader.this).onVolume(timeVolume);
                  ++i;
               }

               AudioFileReader.this.stop();
            }
         });
      }
   }

   /**
    * Shuts down and clears the static executor, which makes the worker exit at its next check. It
    * then closes the buffered stream and the file stream and nulls them, and clears buffer. The
    * null checks make repeated calls harmless; the worker also calls it when it finishes.
    */
   public void stop() {
      if (AudioFileReader.fileExecutor != null)
         AudioFileReader.fileExecutor.shutdown();

      fileExecutor = null;

      if (bufferedStream != null) {
         try {
            bufferedStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      this.bufferedStream = null;
      if (fileStream != null) {
         try {
            fileStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      this.fileStream = null;
      this.buffer.clear();
   }

   /**
    * onVolume is called on the executor's worker thread, not on the thread that called
    * startReading.
    */
   public interface VolumeCallback {
      void onVolume(double volume);
   }
}
