/*
 * Plays one audio file through a shared static MediaPlayer, routing it to the music stream when
 * the Bluetooth mic flag is set and to the voice-call stream otherwise. play resets the player and
 * sets the source and stream type. It then calls applyVolume to set that stream's system volume
 * from a stored fraction, and prepares and starts synchronously.
 */
package speech.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.solreto.recorderpen.AskApplication;

import app.refresh.SharedPrefs;

import java.io.File;

public class AudioPlayer {
    /**
     * Shared by all calls, so each play call ends whatever was playing.
     */
    public static MediaPlayer player = new MediaPlayer();

    public static void applyVolume(AudioManager audioManager, boolean isUseBleMic) {
        float volumeSize = SharedPrefs.getFloat(AskApplication.getContext(), "askSpName", "sp_volume_size", 0.9f);
        float allVolumeSize = isUseBleMic ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        // The stored fraction times the stream maximum, truncated: 0.9 with a maximum of 15 gives
        // 13.
        int volumeSizeConfig = (int) (volumeSize * allVolumeSize);
        String useType = isUseBleMic ? "headsetPlay" : "phonePlay";
        String msg = useType + " volume " + volumeSizeConfig;
        audioManager.setStreamVolume(isUseBleMic ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL, volumeSizeConfig, 0);
    }

    public static void play(File file, boolean isUseBleMic) {
        try {
            AudioManager audioManager = (AudioManager) AskApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed.
            player.stop();
            player.reset();
            player.setDataSource(file.getAbsolutePath());
            if (isUseBleMic) {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            applyVolume(audioManager, isUseBleMic);
            // The stream type must be set before prepare, which blocks until the file is ready.
            player.prepare();
            player.start();
            int audioMode = audioManager.getMode();
            boolean isBluetoothScoOn = audioManager.isBluetoothScoOn();
            boolean isSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
            String debugValue = "mode:" + audioMode + " ;sco:" + isBluetoothScoOn + ";speakOn:" + isSpeakerPhoneOn;
        } catch (Exception e) {
            // Any failure is only printed; nothing plays and nothing is rethrown.
            e.printStackTrace();
        }
    }
}
