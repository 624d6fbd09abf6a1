/*
 * Splits incoming 16-bit PCM byte buffers into fixed-size chunks, hands them to a consumer through
 * a blocking queue, and reports a loudness value for every accepted write. writeData copies each
 * buffer into readBuffer and calls computeVolume, which notifies the VolumeListener. It then fills
 * chunkBuffer, carrying an incomplete chunk across calls in pendingBytes, and enqueueChunk puts a
 * copy of each full chunk on frameQueue. readFrame is the consumer side. start() must run before
 * any data is accepted, because stopped begins true.
 */
package audio.capture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class AudioCapture {
    /**
     * Minimum AudioRecord buffer for 16 kHz mono 16-bit; it sizes readBuffer, so callers of
     * writeData must pass buffers no longer than this.
     */
    public int minBufferSize;
    public static int chunkSize = 16 * 160;
    public byte[] chunkBuffer = new byte[chunkSize];
    /**
     * Built without a capacity, so offer fails only at Integer.MAX_VALUE elements.
     */
    public final BlockingQueue<byte[]> frameQueue = new LinkedBlockingDeque<>();

    public volatile boolean stopped = true;
    /**
     * Count of bytes at the start of chunkBuffer that belong to a chunk not yet completed, from 0
     * to chunk length minus one.
     */
    public int pendingBytes = 0;

    public VolumeListener listener;
    public byte[] readBuffer;
    /**
     * Length of the latest write; computeVolume reads only this many bytes.
     */
    public int readLength = 0;

    public double meanEnergy = 0;
    public double energySum = 0;
    public double volumeDb = 0;

    /**
     * Holds the queue's monitor while waiting, so concurrent readers take turns; returns null
     * after 3 seconds without data or on interrupt.
     */
    public byte[] readFrame() {
        byte[] frame = null;
        synchronized (frameQueue) {
            try {
                frame = frameQueue.poll(3000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        return frame;
    }

    /**
     * The static chunkSize follows the most recently built instance; each instance cuts chunks of
     * its own chunkBuffer's length. inputType 2 gives 640-byte chunks, any other value 2560.
     */
    public AudioCapture(VolumeListener listener, int inputType) {
        this.listener = listener;
        minBufferSize = AudioRecord.getMinBufferSize(
                16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        readBuffer = new byte[minBufferSize];
        new Handler(Looper.getMainLooper());
        pendingBytes = 0;
        if (inputType == 2) {
            chunkSize = 640;
            chunkBuffer = new byte[640];
        } else {
            chunkSize = 2560;
            chunkBuffer = new byte[2560];
        }
    }

    /**
     * Synchronized with stop so that clearing, resetting and re-enabling happen as one step.
     */
    synchronized public void start() {
        // 清空未发送的语音数据
        frameQueue.clear();
        pendingBytes = 0;
        stopped = false;
    }

    synchronized public void stop() {
        stopped = true;
    }

    /**
     * Reads little-endian 16-bit samples over the first readLength bytes of readBuffer only, so
     * bytes left from an earlier, longer write do not count.
     */
    public final void computeVolume() {
        energySum = 0;
        meanEnergy = 0;
        volumeDb = 0;
        for (int i = 0; i + 1 < readLength; i += 2) {
            //大端，小端转换
            int k = (readBuffer[i] & 0xff) + ((readBuffer[i + 1] & 0xff) << 8);
            // Values from 32768 up are negative samples in two's complement; 65535 - k gives their
            // magnitude minus one, e.g. 0xFFFF (-1) becomes 0 and 0x8000 becomes 32767.
            if (k >= 32768) {
                k = 65535 - k;
            }
            //能量累加
            energySum += Math.abs(k);
        }
        // Divides by the byte count and then by 2: for 320 bytes of samples all 1000, energySum
        // 160000 gives 160000 / 320 / 2 = 250.
        meanEnergy = ((energySum / readLength) / 2);
        // Adding 1 keeps silence at 0 dB; 250 gives 10 * log10(251), about 24.
        volumeDb = 10 * Math.log10(meanEnergy + 1);
        // Truncated to int, so 24.0 is reported as 24.
        listener.onVolume(new Double(volumeDb).intValue());
    }


    public void writeData(byte[] readBuffer) {
        // Uses this instance's chunk length rather than the static field, which a later-built
        // instance may have changed.
        int chunkSize = chunkBuffer.length;
        try {
            //检测音量 大小
            readLength = readBuffer.length;
            if (stopped) {
                return;
            }
            System.arraycopy(readBuffer, 0, this.readBuffer, 0, readLength);
            // Volume runs before the empty check; with length 0 the mean is NaN, which intValue
            // turns into 0.
            computeVolume();
            if (readLength <= 0) {
                return;

            }
            int offset = 0;
            if (pendingBytes > 0) {
                int missedBytes = chunkSize - pendingBytes;
                // Strictly greater: when the input exactly fills the chunk, control falls through
                // and the chunk is sent. Example with 640-byte chunks: pendingBytes 600 and 100
                // new bytes give missedBytes 40, so 40 bytes complete the chunk and the remaining
                // 60 become the new pending bytes.
                if (missedBytes > readLength) {
                    System.arraycopy(this.readBuffer, 0, chunkBuffer, pendingBytes, readLength);
                    pendingBytes += readLength;
                    return;
                }
                System.arraycopy(this.readBuffer, 0, chunkBuffer, pendingBytes, missedBytes);
                offset += missedBytes;
                enqueueChunk();
            }
            // Sends every whole chunk left in the input after the pending chunk has been
            // completed.
            while (true) {
                if (offset + chunkSize > readLength) {
                    break;
                }
                System.arraycopy(this.readBuffer, offset, chunkBuffer, 0, chunkSize);
                offset += chunkSize;
                enqueueChunk();
            }
            // Leftover bytes go to the start of chunkBuffer for the next call. start() resets this
            // count, stop() does not.
            pendingBytes = readLength - offset;
            if (pendingBytes > 0) {
                System.arraycopy(this.readBuffer, offset, chunkBuffer, 0, readLength - offset);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies chunkBuffer before queuing, because the next write reuses that array.
     */
    public final void enqueueChunk() {
        // put chunkBuffer to queue
        if (stopped) {
            return;
        }
        int chunkSize = chunkBuffer.length;
        byte[] chunk = new byte[chunkSize];
        System.arraycopy(chunkBuffer, 0, chunk, 0, chunkSize);
        // On a full queue, every older chunk is dropped and only the newest is kept.
        if (!frameQueue.offer(chunk)) {
            frameQueue.clear();
            frameQueue.add(chunk);
        }
    }


    /**
     * volume 音量的大小
     */
    public interface VolumeListener {
        void onVolume(int volume);
    }
}
