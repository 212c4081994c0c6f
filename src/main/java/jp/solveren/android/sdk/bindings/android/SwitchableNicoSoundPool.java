/*
 * Stands in front of a NicoSoundPoolItf and hands out its own external sample and stream ids. Each
 * call runs under lock and translates those ids, through samples and streams, to the ids of
 * currentPool. The pool starts as an AndroidSoundPool. switchMixer may run once; it releases that
 * pool, creates a NicoSoundPool on the given mixer and reloads every recorded path, so external
 * sample ids keep working while stream ids from before the switch stop resolving. Load events from
 * the inner pool are wrapped in a FilteredLoadCompleteListener that is given this object.
 */
package jp.solveren.android.sdk.bindings.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;
import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;

/**
 * Offers capabilities of underlying audio mixer system switch. Sample and
 * stream ids handed out by this class are external ids that are mapped to the
 * ids of the current internal pool.
 */
public class SwitchableNicoSoundPool
        implements NicoSoundPoolItf,
        OnewayMixerSwitchable {
    /**
     * External ids start at 1, so they never equal the 0 that resolveSampleId and resolveStreamId
     * return for an unknown id.
     */
    private final AtomicInteger sampleIdCounter = new AtomicInteger(0);
    private final AtomicInteger streamIdCounter = new AtomicInteger(0);
    private final Object lock = new Object();
    /**
     * Maps an external sample id to its record; the path is kept so switchMixer can load the
     * sample again.
     */
    private final Map<Integer, SampleRecord> samples = new HashMap<Integer, SampleRecord>();
    /**
     * This is package-visible. In this class only switchMixer writes it, refilling it with the
     * internal ids that the new pool returned.
     */
    final List<Integer> internalIds = new ArrayList<Integer>();
    private final Map<Integer, StreamRecord> streams = new HashMap<Integer, StreamRecord>();
    /**
     * Passed unchanged to both pools; NicoSoundPool clamps it to the range 1 to 32.
     */
    private final int maxStreams;
    private final Context context;

    /**
     * Holds the wrapping listener rather than the caller's, so that switchMixer can attach the
     * same one to the new pool. It is null if no listener was ever set.
     */
    private OnLoadCompleteListener loadCompleteListener;
    private final AndroidSoundPool androidPool;
    private NicoSoundPoolItf currentPool;
    private boolean switched;

    private static final String TAG = SwitchableNicoSoundPool.class.getSimpleName();

    public SwitchableNicoSoundPool(Context c, int maxStreams) {
        context = c;
        this.maxStreams = maxStreams;
        androidPool = new AndroidSoundPool(c, maxStreams);
        currentPool = androidPool;
    }

    private final class SampleRecord {
        public String path = null;
        /**
         * -1 marks a field not yet filled; load fills both ids before the record is stored.
         */
        public int externalId = -1;
        public int internalId = -1;
    }

    private final class StreamRecord {
        public int externalId = -1;
        public int internalId = -1;
    }

    /**
     * An unknown id gives 0, which is still passed to the inner pool. NicoSoundPool holds no
     * sample 0, so play returns 0 and unload does nothing.
     */
    private int resolveSampleId(int externalSampleId) {
        int result = 0;
        if (samples.get(externalSampleId) != null) {
            Logger.i(TAG, String.format("resolving sampleId %d -> internalPoolSampleId %d",
                    externalSampleId, samples.get(externalSampleId).internalId));
            result = samples.get(externalSampleId).internalId;
        } else {
            Logger.w(TAG, String.format("resolving sampleId %d -> NOT FOUND", externalSampleId));
        }
        return result;
    }

    private int resolveStreamId(int externalStreamId) {
        int result = 0;
        if (streams.get(externalStreamId) != null) {
            Logger.i(TAG, String.format("resolving streamId %d -> internalPoolSampleId %d",
                    externalStreamId, streams.get(externalStreamId).internalId));
            result = streams.get(externalStreamId).internalId;
        } else {
            Logger.w(TAG, String.format("resolving streamId %d -> NOT FOUND", externalStreamId));
        }
        return result;
    }

    @Override
    public void autoPause() {
        synchronized (lock) {
            currentPool.autoPause();
        }
    }

    @Override
    public void autoResume() {
        synchronized (lock) {
            currentPool.autoResume();
        }
    }

    @Override
    public boolean hasSwitched() {
        return switched;
    }

    @Override
    public int load(String path) {
        synchronized (lock) {
            int newInternalId = currentPool.load(path);
            int newExternalId = newInternalId;
            // A result of 0 or less is passed back unchanged as the failure value. Example: if the
            // inner pool returns 5 and the counter was at 2, the caller gets 3 and samples maps 3
            // to 5.
            if (newInternalId > 0) {
                newExternalId = sampleIdCounter.incrementAndGet();
                SampleRecord rec = new SampleRecord();
                rec.externalId = newExternalId;
                rec.internalId = newInternalId;
                rec.path = path;
                samples.put(newExternalId, rec);
                Logger.i(TAG, String.format("mapped newExternalSampleId:%d -> itn:%d",
                        rec.externalId, rec.internalId));
            }
            return newExternalId;
        }
    }

    @Override
    public void pause(int streamId) {
        synchronized (lock) {
            currentPool.pause(resolveStreamId(streamId));
        }
    }

    @Override
    public int play(int sampleId, float leftVolume, float rightVolume, int priority, int loop,
            float rate) {
        synchronized (lock) {
            Logger.i(TAG, "play sample #" + sampleId + " currentPool="
                    + currentPool.getClass().getCanonicalName());
            // An unknown external sample reaches the inner pool as id 0.
            int newInternalStreamId = currentPool.play(resolveSampleId(sampleId), leftVolume,
                    rightVolume, priority, loop, rate);
            // An external id is recorded even when the inner play returned 0; calls with it then
            // go to the inner pool as 0.
            int newExternalStreamId = streamIdCounter.incrementAndGet();
            StreamRecord rec = new StreamRecord();
            rec.externalId = newExternalStreamId;
            rec.internalId = newInternalStreamId;
            streams.put(newExternalStreamId, rec);
            return newExternalStreamId;
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            currentPool.release();
            AudioSystem.release(this);
        }
    }

    @Override
    public void resume(int streamId) {
        synchronized (lock) {
            currentPool.resume(resolveStreamId(streamId));
        }
    }

    @Override
    public void setLoop(int streamId, int loop) {
        synchronized (lock) {
            currentPool.setLoop(resolveStreamId(streamId), loop);
        }
    }

    @Override
    public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
        synchronized (lock) {
            // Each call wraps the new listener afresh, and it is stored so that switchMixer can
            // attach it to the new pool.
            loadCompleteListener = new FilteredLoadCompleteListener(this, listener);
            currentPool.setOnLoadCompleteListener(loadCompleteListener);
        }
    }

    @Override
    public void setPriority(int streamId, int priority) {
        synchronized (lock) {
            currentPool.setPriority(resolveStreamId(streamId), priority);
        }
    }

    @Override
    public void setRate(int streamId, float rate) {
        synchronized (lock) {
            currentPool.setRate(resolveStreamId(streamId), rate);
        }
    }

    @Override
    public void setVolume(int streamId, float leftVolume, float rightVolume) {
        synchronized (lock) {
            currentPool.setVolume(resolveStreamId(streamId), leftVolume, rightVolume);
        }
    }

    @Override
    public void stop(int streamId) {
        synchronized (lock) {
            currentPool.stop(resolveStreamId(streamId));
            // The mapping is dropped after the inner stop, so later calls with this id resolve to
            // 0.
            streams.remove(streamId);
        }
    }

    /**
     * replaces current mixer system to the parameter.
     * 
     * @param mixer the mixer system to switch to
     * @return true if sucecssfully switched, false if not.
     */
    @Override
    public boolean switchMixer(PcmOutput mixer) {
        if (hasSwitched()) {
            return false;
        } else {
            synchronized (lock) {
                // Streams that were playing on the old pool end here. Their records are dropped so
                // their ids resolve to 0 instead of to ids the new pool may hand out again.
                currentPool.release();
                streams.clear();
                currentPool = new NicoSoundPool(context, maxStreams, mixer);
                // The listener is attached before the reloads are queued, so that completions of
                // those loads reach it.
                currentPool.setOnLoadCompleteListener(loadCompleteListener);
                internalIds.clear();
                // External ids stay the same while the internal ids are replaced. Example:
                // external 3 may have mapped to 5 in the Android pool and now maps to 1, since the
                // new pool counts from 1. Until its decode finishes, play with it returns 0.
                for (SampleRecord rec : samples.values()) {
                    int internalId = currentPool.load(rec.path);
                    Logger.i(TAG,
                            String.format("remapped %d -> %d", rec.internalId, internalId));
                    rec.internalId = internalId;
                    internalIds.add(rec.internalId);
                }
                // every known sample has now been requested from the new pool.
                switched = true;
                return true;
            }
        }
    }

    @Override
    public void unload(int sampleId) {
        synchronized (lock) {
            synchronized (samples) {
                // the mapping is needed to find the internal id
                int internalId = resolveSampleId(sampleId);
                samples.remove(sampleId);
                // For an unknown external id this passes 0, which NicoSoundPool treats as a no-op.
                currentPool.unload(internalId);
            }
        }
    }

}
