/*
 * Plays audio files through one MediaPlayer, watches the accelerometer, and reports playback
 * progress to a single registered listener. onCreate creates the player and submits progressTask
 * to a single-thread executor, and the task reports the position every 200 ms until running is
 * cleared. onDestroy clears running and then calls release, which frees both the executor and the
 * player. Between binds, the shake listener is registered in onBind and onRebind and unregistered
 * in onUnbind and onDestroy. A client calls play(url), which only prepares the file, and then
 * calls start() or resume() to make it sound.
 */
package com.solreto.recorderpen.recordPen.record;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayService extends Service implements MediaPlayer.OnCompletionListener {

	/**
	 * Runs only progressTask; release shuts it down and sets it to null.
	 */
	public ExecutorService executor = Executors.newSingleThreadExecutor();
	public SensorManager sensorManager;
	/**
	 * Returned by pause and resume and passed to onChange in onRebind.
	 */
	public int position;
	/**
	 * Guards the shake detector: while true, accelerometer readings are ignored.
	 */
	public boolean shaking;

	public SensorEventListener shakeListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (isShaking()) {
				return;
			} else {
				int sensorType = event.sensor.getType();
				if (Sensor.TYPE_ACCELEROMETER == sensorType) {
					float[] values = event.values;
					float x = Math.abs(values[0]);
					float y = Math.abs(values[1]);
					float z = Math.abs(values[2]);
					// All three axes must exceed 8 m/s² in absolute value, for example (9, -9,
					// 9.5) triggers, while (12, 0, 9.8) does not because y is 0.
					if (x > 8 && y > 8 && z > 8) {
						setShaking(true);
						// The Handler binds to the looper of the thread delivering the sensor
						// event, and clearing the flag 200 ms later allows at most one trigger per
						// 200 ms window.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setShaking(false);
							}
						}, 200);
					}
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
	private boolean isShaking() {
		return shaking;
	}

	private boolean setShaking(boolean shaking) {
		this.shaking = shaking;
		return this.shaking;
	}
	/**
	 * Hands clients a direct reference to this service, so binding works only within the same
	 * process.
	 */
	public class PlayBinder extends Binder {

		public PlayService getService() {
			return PlayService.this;
		}
	}

	/**
	 * onPublish receives the playback position in milliseconds (see progressTask) and is called
	 * off the main thread.
	 */
	public interface OnMusicEventListener {
		void onPublish(int positionMs);
		void onChange(int position);
		void onCompletion(MediaPlayer mediaPlayer);
	}

	public OnMusicEventListener listener;
	public MediaPlayer mediaPlayer;
	public boolean running = true;


	/**
	 * Precondition: the player exists, meaning onCreate has run and release has not.
	 */
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	public int getDuration() {
		return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
	}

	/**
	 * Returns silently on an empty path or a missing file, and prints and swallows any exception
	 * from the player calls.
	 */
	public void play(String url) {
		try {
			if(TextUtils.isEmpty(url))
				return;
			File file = new File(url);
			if(!file.exists()) {
				return ;
			}


			mediaPlayer.stop();
			// reset returns the player to the idle state, the only state in which setDataSource is
			// accepted.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Synchronous prepare blocks the calling thread until the file is ready, and leaves
			// the player prepared but not started.
			mediaPlayer.prepare();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	/**
	 * Returns -1 when nothing is playing, including when the player is null.
	 */
	public int pause() {
		if(!isPlaying())
			return -1;
		mediaPlayer.pause();
		return position;
	}

	public final void release() {
		if (!executor.isShutdown()) {
			executor.shutdownNow();
		}
		executor = null;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}
	/**
	 * Returns -1 if already playing; otherwise the player must exist and be prepared or paused.
	 */
	public int resume() {
		if(isPlaying())
			return -1;
		mediaPlayer.start();
		return position;
	}

	public void seekTo(int msec) {
		mediaPlayer.seekTo(msec);
	}
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		//注册加速度传感器
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// Each bind gets a new binder object.
		return new PlayBinder();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Copies the field so that an onUnbind that nulls listener cannot take effect between the
		// null check and the call.
		OnMusicEventListener l = listener;
		if (l != null) {
			l.onCompletion(mediaPlayer);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//获取传感器管理器
		sensorManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		// 准备子线程发送实时进度
		running = true;
		executor.execute(progressTask);
	}

	@Override
	public void onDestroy() {
		// Cleared before release because progressTask sleeps with SystemClock.sleep, which does
		// not end on the interrupt from shutdownNow; this flag is what ends the loop.
		running = false;
		release();
		//注销加速度传感器监听
		sensorManager.unregisterListener(shakeListener);
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		if (listener != null) {
			listener.onChange(position);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		listener = null; // 解除绑定 将 listener设置为 空
		//解绑时注销加速度传感器监听
		sensorManager.unregisterListener(shakeListener);
		// Returning true makes the system call onRebind, rather than onBind, when a client binds
		// again.
		return true;
	}

	public void setOnMusicEventListener(OnMusicEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Each pass reads the player and listener once into locals; for example, a 3 s clip playing
	 * with a listener set gets about 15 onPublish calls.
	 */
	public Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			while (running) {
				MediaPlayer player = mediaPlayer;
				OnMusicEventListener l = listener;
				try {
					if (player != null && player.isPlaying() && l != null) {
						l.onPublish(player.getCurrentPosition());
					}
				} catch (IllegalStateException e) {
					// The player was released between the check and the call.
				}
				SystemClock.sleep(200);
			}
		}
	};
}
