/*
 * Static registry that builds players, sound pools, recorders and engine clients around one shared
 * PCM mixer, which is null below Jelly Bean. Until switchMixer runs, created players and pools are
 * switchable wrappers kept in lists. switchMixer hands the mixer to each listed one, clears the
 * lists and sets switched. After that, creation builds mixer-backed objects directly, or returns
 * null when there is no mixer. The 8-bit setting and a lazily made codec detector decide whether
 * media players get a bit-depth helper, so setAudio8bitOnly affects only switches and creations
 * that follow it. Background and foreground calls pause and resume the mixer.
 */
package jp.solveren.android.sdk.infrastructure.audio;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.bindings.android.NicoAudioRecorder;
import jp.solveren.android.sdk.bindings.android.NicoMediaPlayer;
import jp.solveren.android.sdk.bindings.android.NicoMediaPlayerItf;
import jp.solveren.android.sdk.bindings.android.NicoSoundPool;
import jp.solveren.android.sdk.bindings.android.NicoSoundPoolItf;
import jp.solveren.android.sdk.bindings.android.SwitchableNicoMediaPlayer;
import jp.solveren.android.sdk.bindings.android.SwitchableNicoSoundPool;
import jp.solveren.android.sdk.bindings.unity.AudioListenerClient;
import jp.solveren.android.sdk.bindings.unity.FMODAudioClient;
import jp.solveren.android.sdk.domain.capture.AudioBufferReceiver;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.codec.BrokenCodecDetector;
import jp.solveren.android.sdk.infrastructure.audio.mixer.NativeAudioMixer;
import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;

/**
 * 再生系のサウンドシステムクラス。
 * 各プレイヤやサウンドプール等の管理を行う。
 */
public class AudioSystem {
	/** ログ用タグ. */
	private static final String TAG = AudioSystem.class.getSimpleName();
	
	/** ミキサー切替前に生成したPlayerのList. */
	private static final List<SwitchableNicoMediaPlayer> mediaPlayers;
	
	/** ミキサー切替前に生成したSoundPoolのList. */
	private static final List<SwitchableNicoSoundPool> soundPools;
	
	/** 音声が8bitモードに対応しているか. **/
	private static boolean audio8bitOnly = false;
	
	/** 音声のビット深度の補正クラス. 必要になったときにインスタンス化される。**/
	private static BrokenCodecDetector decodeBitExtender = null;
	
	/**
	 * Becomes true on the first switchMixer call and is never reset, so the switch happens at most
	 * once.
	 */
	private static boolean switched;
	
	/** 音声ミキサー。 */
	private static final PcmOutput mixer;
	
	/** 初期化処理. **/
	static {
		mediaPlayers = new ArrayList<SwitchableNicoMediaPlayer>();
		soundPools = new ArrayList<SwitchableNicoSoundPool>();
		// Below API 16 no mixer exists. Every factory except the pre-switch wrappers then yields
		// null, and isMicrophoneSupported returns false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			mixer = null;
		} else {
			mixer = new PcmOutput(new NativeAudioMixer());
		}
	}
	
	public static AudioListenerClient createAudioListenerClient() {
		return (mixer == null) ? null : new AudioListenerClient(mixer);
	}
	
	/**
	 * FMODライブラリ用音声ミキサー機能を生成。
	 * APIレベル15以下の場合は{@code null}を返す。
	 * 
	 * @return Audioクラス。
	 */
	public static FMODAudioClient createFMODAudioClient() {
		return (mixer == null) ? null : new FMODAudioClient(mixer);
	}
	
	public static NicoAudioRecorder createNicoAudioRecorder(Context context) {
		return (mixer == null) ? null : new NicoAudioRecorder(context, mixer);
	}
	
	/**
	 * Synchronized, like switchMixer, so a creation cannot overlap the switch and add to a
	 * list after it has been cleared.
	 */
	public static synchronized NicoMediaPlayerItf createNicoMediaPlayer(Context context) {
		final NicoMediaPlayerItf player;
		if (!switched) {
			final SwitchableNicoMediaPlayer switchableNicoMediaPlayer = new SwitchableNicoMediaPlayer(context);
			player = switchableNicoMediaPlayer;
			mediaPlayers.add(switchableNicoMediaPlayer);
		}
		else if (mixer == null) {
			player = null;
		} else {
			// The detector is created on first use even when audio8bitOnly is false, then shared
			// by later players and by switchMixer.
			if (decodeBitExtender == null) {
				decodeBitExtender = new BrokenCodecDetector(context);
			}
			// The helper is attached only when 8-bit mode is set and the detector reports that
			// this device needs the workaround.
			if (audio8bitOnly && decodeBitExtender.needsWorkaround()) {
				player = new NicoMediaPlayer(context, mixer, decodeBitExtender);
			} else {
				player =new NicoMediaPlayer(context, mixer, null);
			}
		}
		return player;
	}
	
	public static synchronized NicoSoundPoolItf createNicoSoundPool(Context context, int streamCount) {
		final NicoSoundPoolItf soundPool;
		if (!switched) {
			final SwitchableNicoSoundPool switchableNicoSoundPool = new SwitchableNicoSoundPool(context,
					streamCount);
			soundPool = switchableNicoSoundPool;
			soundPools.add(switchableNicoSoundPool);
		}
		else if (mixer == null) {
			soundPool = null;
		} else {
			soundPool = new NicoSoundPool(context, streamCount, mixer);
		}
		return soundPool;
	}
	
	public static boolean isAudio8bitOnly() {
		return audio8bitOnly;
	}
	
	public static boolean isMicrophoneSupported(Context context) {
		if (mixer == null) {
			return false;
		}
		// The recorder is non-null here because mixer was checked, and this probe recorder is
		// released right after its state is read.
		final NicoAudioRecorder recorder = createNicoAudioRecorder(context);
		final boolean isMicrophoneSupported = recorder.isRecorderStateInitialized();
		recorder.release();
		return isMicrophoneSupported;
	}
	
	public static void onEnterBackground() {
		if (mixer != null) {
			mixer.pause();
		}
	}
	
	public static void onEnterForeground() {
		if (mixer != null) {
			mixer.resume();
		}
	}
	
	
	/**
	 * サウンド解放時に呼び出す。
	 * 
	 * @param player 解放対象のSwitchableNicoMediaPlayer。
	 */
	public static synchronized void release(SwitchableNicoMediaPlayer player) {
		// Only wrappers created before the switch are in the list, so after switchMixer clears it
		// this removal finds nothing; the logged size is taken before removal.
		Logger.i(TAG, "release player mediaPlayers.size=" + mediaPlayers.size());
		mediaPlayers.remove(player);
	}
	
	/**
	 * サウンド解放時に呼び出す。
	 * 
	 * @param pool 解放対象のSwitchableNicoSoundPool。
	 */
	public static synchronized void release(SwitchableNicoSoundPool pool) {
		Logger.i(TAG, "release pool soundPools.size=" + soundPools.size());
		soundPools.remove(pool);
	}
	
	/**
	 * アプリケーションのボリュームレベルの設定。
	 * 
	 * @param volume ボリューム値。
	 */
	public static void setApplicationVolume(float volume) {
		if (mixer != null) {
			mixer.setApplicationVolume(volume);
		}
	}

	/**
	 * 音声が8bitモードに対応しているかを設定する。
	 * 
	 * @param enable 常に対応している場合はtrue、そうでない場合はfalse。
	 */
	public static void setAudio8bitOnly(boolean enable) {
		audio8bitOnly = enable;
	}
	
	public static void setAudioMixerReceiver(AudioBufferReceiver receiver) {
		if (mixer != null) {
			mixer.setListener(receiver);
		}
	}

	
	/**
	 * 登録済みのプレイヤとサウンドプールを独自の音声ミキサーに切り替える。
	 * 
	 */
	public static synchronized void switchMixer(Context context) {
		if (!switched) {
			switched = true;
			for (SwitchableNicoMediaPlayer player : mediaPlayers) {
				// Here the helper is attached whenever 8-bit mode is on, without consulting
				// needsWorkaround.
				if (audio8bitOnly) {
					if (decodeBitExtender == null) {
						decodeBitExtender = new BrokenCodecDetector(context);
					}
					player.setAudioDecodeBitExtender(decodeBitExtender);
				}
				player.switchMixer(mixer);
			}
			// Clearing after the loop drops the references, so later release calls for these
			// wrappers have no effect.
			mediaPlayers.clear();
			for (SwitchableNicoSoundPool pool : soundPools) {
				pool.switchMixer(mixer);
			}
			soundPools.clear();
			
			Logger.i(TAG, "AudioEngine switched to ours");
		}
	}
}
