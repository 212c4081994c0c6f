/*
 * Stand-in for libniconico, the SDK's missing native library (System.loadLibrary("niconico")).
 * A plain host build of every native method that the Java side declares, doing the plain work:
 * it reports itself loaded; mixes the PCM tracks it is given with their volumes and clipping,
 * paced like an audio device; hands back captured frames of the configured size with the camera
 * picture drawn in (the game's renderer is not rebuilt: the screen area stays black); decodes
 * H.264 ue(v) codes; keeps GL, Unity and FMOD hooks plain (there is no GL context, Unity or FMOD
 * here); and sends RTMP configs and frames over TCP to the ingest stand-in (stubs.IngestStub),
 * each as a 1-byte type (0 connect, 1 AVC config, 2 AVC key frame, 3 AVC frame, 4 AAC config,
 * 5 AAC frame), a 4-byte big-endian length and the payload; the ingest answers the connect with a
 * status in the same framing ("ok", "invalid_ticket" or "rejected"), which the publisher waits for.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define FN(cls, name) JNICALL Java_jp_solveren_android_sdk_##cls##_native_1##name

/* ------------------------------------------------------------------------------------------ */
/* Shared: NativeBuffer objects over native memory                                              */

static jclass nativeBufferClass;
static jmethodID nativeBufferCtor;

static void cacheClasses(JNIEnv *env) {
    if (nativeBufferClass == NULL) {
        jclass c = (*env)->FindClass(env, "jp/solveren/android/sdk/infrastructure/memory/NativeBuffer");
        nativeBufferClass = (*env)->NewGlobalRef(env, c);
        nativeBufferCtor = (*env)->GetMethodID(env, c, "<init>", "(JLjava/nio/ByteBuffer;)V");
    }
}

/* owned != 0: Java's NativeBuffer.release frees the memory; 0: the memory stays ours. */
static jobject newNativeBuffer(JNIEnv *env, void *data, jlong size, int owned) {
    cacheClasses(env);
    jobject direct = (*env)->NewDirectByteBuffer(env, data, size);
    return (*env)->NewObject(env, nativeBufferClass, nativeBufferCtor, owned ? (jlong) (intptr_t) data : (jlong) 0, direct);
}

static int64_t nowMillis(int clock) {
    struct timespec ts;
    clock_gettime(clock, &ts);
    return (int64_t) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

void FN(infrastructure_NativeUtil, initializeNative)(JNIEnv *env, jclass cls) {
    cacheClasses(env);
}

jboolean FN(infrastructure_NativeUtil, isLoaded)(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

void FN(infrastructure_memory_NativeBuffer, release)(JNIEnv *env, jobject self) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "bufferId", "J");
    jlong ptr = (*env)->GetLongField(env, self, id);
    if (ptr != 0) {
        free((void *) (intptr_t) ptr);
    }
}

/* ------------------------------------------------------------------------------------------ */
/* Audio mixer: 32 tracks and 3 aux tracks of s16 PCM, mixed into 44.1 kHz stereo blocks.       */

#define MIX_RATE 44100
#define MAX_TRACKS 32

typedef struct {
    int active;
    int rate;
    int channels;
    int16_t *pcm;      /* pending frames, interleaved */
    size_t frames;     /* pending frame count */
    size_t capacity;   /* frames */
    double pos;        /* read position in pending frames */
    float left, right;
} Track;

typedef struct {
    pthread_mutex_t lock;
    int blockFrames;
    float master;
    Track tracks[MAX_TRACKS];
    Track aux[MAX_TRACKS];
    int16_t *out;      /* game tracks only: the speaker */
    int16_t *outAux;   /* game tracks plus aux tracks: the broadcast */
    struct timespec next;
} Mixer;

/* The SDK makes one NativeAudioMixer (AudioSystem's), so there is one mixer. */
static Mixer theMixer = { PTHREAD_MUTEX_INITIALIZER };

static void trackInit(Track *t, int rate, int channels) {
    free(t->pcm);
    memset(t, 0, sizeof(*t));
    t->active = 1;
    t->rate = rate > 0 ? rate : MIX_RATE;
    t->channels = channels == 1 ? 1 : 2;
    t->left = t->right = 1.0f;
}

static void trackRelease(Track *t) {
    free(t->pcm);
    memset(t, 0, sizeof(*t));
}

static void trackAppend(JNIEnv *env, Track *t, jobject buf, jint offset, jint bytes, jfloat l, jfloat r) {
    if (!t->active || bytes <= 0) {
        return;
    }
    size_t add = (size_t) bytes / (2 * t->channels);
    if (t->frames + add > t->capacity) {
        t->capacity = (t->frames + add) * 2;
        t->pcm = realloc(t->pcm, t->capacity * t->channels * sizeof(int16_t));
    }
    int16_t *dst = t->pcm + t->frames * t->channels;
    uint8_t *src = (*env)->GetDirectBufferAddress(env, buf);
    if (src != NULL) {
        memcpy(dst, src + offset, add * t->channels * 2);
    } else {
        /* a heap buffer: copy from its backing array */
        jclass bb = (*env)->GetObjectClass(env, buf);
        jbyteArray arr = (*env)->CallObjectMethod(env, buf, (*env)->GetMethodID(env, bb, "array", "()[B"));
        jint base = (*env)->CallIntMethod(env, buf, (*env)->GetMethodID(env, bb, "arrayOffset", "()I"));
        (*env)->GetByteArrayRegion(env, arr, base + offset, (jsize) (add * t->channels * 2), (jbyte *) dst);
    }
    t->frames += add;
    t->left = l;
    t->right = r;
}

/* Adds one block of the track, resampled (linear) to 44.1 kHz, into acc; drops what was read. */
static void trackMix(Track *t, float *acc, int blockFrames, float gain) {
    if (!t->active || t->frames == 0) {
        return;
    }
    double step = (double) t->rate / MIX_RATE;
    for (int i = 0; i < blockFrames; i++) {
        size_t p = (size_t) t->pos;
        if (p >= t->frames) {
            break;
        }
        double frac = t->pos - p;
        size_t q = p + 1 < t->frames ? p + 1 : p;
        float sl = (float) (t->pcm[p * t->channels] * (1 - frac) + t->pcm[q * t->channels] * frac);
        float sr = sl;
        if (t->channels == 2) {
            sr = (float) (t->pcm[p * 2 + 1] * (1 - frac) + t->pcm[q * 2 + 1] * frac);
        }
        acc[i * 2] += sl * t->left * gain;
        acc[i * 2 + 1] += sr * t->right * gain;
        t->pos += step;
    }
    size_t used = (size_t) t->pos;
    if (used > t->frames) {
        used = t->frames;
    }
    memmove(t->pcm, t->pcm + used * t->channels, (t->frames - used) * t->channels * sizeof(int16_t));
    t->frames -= used;
    t->pos -= used;
}

/* A track needs data when less than one block's worth of its frames is pending. */
static jlong needMask(Track *tracks, int blockFrames) {
    jlong mask = 0;
    for (int i = 0; i < MAX_TRACKS; i++) {
        Track *t = &tracks[i];
        if (t->active && (double) t->frames - t->pos < (double) blockFrames * t->rate / MIX_RATE) {
            mask |= (jlong) 1 << i;
        }
    }
    return mask;
}

static void clip(const float *acc, int16_t *out, int samples) {
    for (int i = 0; i < samples; i++) {
        float v = acc[i];
        out[i] = v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : (int16_t) v;
    }
}

void FN(infrastructure_audio_mixer_NativeAudioMixer, setup)(JNIEnv *env, jobject self, jint bufferSize) {
    Mixer *m = &theMixer;
    pthread_mutex_lock(&m->lock);
    m->blockFrames = bufferSize;
    m->master = 1.0f;
    free(m->out);
    free(m->outAux);
    m->out = calloc((size_t) bufferSize * 2, sizeof(int16_t));
    m->outAux = calloc((size_t) bufferSize * 2, sizeof(int16_t));
    m->next.tv_sec = 0;
    pthread_mutex_unlock(&m->lock);
}

void FN(infrastructure_audio_mixer_NativeAudioMixer, setApplicationVolume)(JNIEnv *env, jobject self, jfloat volume) {
    theMixer.master = volume;
}

#define TRACK_FN(kind, arr)                                                                             \
void FN(infrastructure_audio_mixer_NativeAudioMixer, init##kind)(JNIEnv *env, jobject self, jint n, jint rate, jint ch) { \
    Mixer *m = &theMixer;                                                                      \
    if (n < 0 || n >= MAX_TRACKS) return;                                                               \
    pthread_mutex_lock(&m->lock);                                                                       \
    trackInit(&m->arr[n], rate, ch);                                                                    \
    pthread_mutex_unlock(&m->lock);                                                                     \
}                                                                                                       \
void FN(infrastructure_audio_mixer_NativeAudioMixer, release##kind)(JNIEnv *env, jobject self, jint n) { \
    Mixer *m = &theMixer;                                                                      \
    if (n < 0 || n >= MAX_TRACKS) return;                                                               \
    pthread_mutex_lock(&m->lock);                                                                       \
    trackRelease(&m->arr[n]);                                                                           \
    pthread_mutex_unlock(&m->lock);                                                                     \
}

TRACK_FN(Track, tracks)
TRACK_FN(AuxTrack, aux)

void FN(infrastructure_audio_mixer_NativeAudioMixer, setParameter)(JNIEnv *env, jobject self, jint n, jobject buf,
        jint offset, jint bytes, jboolean isFinal, jfloat l, jfloat r) {
    Mixer *m = &theMixer;
    if (n < 0 || n >= MAX_TRACKS) return;
    pthread_mutex_lock(&m->lock);
    trackAppend(env, &m->tracks[n], buf, offset, bytes, l, r);
    pthread_mutex_unlock(&m->lock);
}

void FN(infrastructure_audio_mixer_NativeAudioMixer, setAuxParameter)(JNIEnv *env, jobject self, jint n, jobject buf,
        jint offset, jint bytes, jboolean isFinal, jfloat l, jfloat r) {
    Mixer *m = &theMixer;
    if (n < 0 || n >= MAX_TRACKS) return;
    pthread_mutex_lock(&m->lock);
    trackAppend(env, &m->aux[n], buf, offset, bytes, l, r);
    pthread_mutex_unlock(&m->lock);
}

/*
 * Mixes one block, waits until the block is due (an audio device takes blockFrames / 44100 s per
 * block), then hands out the speaker mix and the broadcast mix with the masks of the tracks that
 * need data. The Java callbacks refill the tracks through setParameter / setAuxParameter.
 */
void FN(infrastructure_audio_mixer_NativeAudioMixer, process)(JNIEnv *env, jobject self) {
    Mixer *m = &theMixer;
    int n = m->blockFrames;
    float *acc = calloc((size_t) n * 2, sizeof(float));
    float *accAux = calloc((size_t) n * 2, sizeof(float));
    jlong mask, auxMask;

    pthread_mutex_lock(&m->lock);
    for (int i = 0; i < MAX_TRACKS; i++) {
        trackMix(&m->tracks[i], acc, n, m->master);
    }
    memcpy(accAux, acc, (size_t) n * 2 * sizeof(float));
    for (int i = 0; i < MAX_TRACKS; i++) {
        trackMix(&m->aux[i], accAux, n, 1.0f);
    }
    clip(acc, m->out, n * 2);
    clip(accAux, m->outAux, n * 2);
    mask = needMask(m->tracks, n);
    auxMask = needMask(m->aux, n);
    pthread_mutex_unlock(&m->lock);
    free(acc);
    free(accAux);

    /* pace like the device */
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    long blockNs = (long) ((double) n * 1000000000.0 / MIX_RATE);
    if (m->next.tv_sec == 0 || now.tv_sec - m->next.tv_sec > 1) {
        m->next = now;
    }
    m->next.tv_nsec += blockNs;
    while (m->next.tv_nsec >= 1000000000L) {
        m->next.tv_nsec -= 1000000000L;
        m->next.tv_sec++;
    }
    clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &m->next, NULL);

    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID onMixed = (*env)->GetMethodID(env, cls, "onNativeMixed", "(Ljp/solveren/android/sdk/infrastructure/memory/NativeBuffer;J)V");
    jmethodID onMixedAux = (*env)->GetMethodID(env, cls, "onNativeMixedWithAux", "(Ljp/solveren/android/sdk/infrastructure/memory/NativeBuffer;J)V");
    jobject out = newNativeBuffer(env, m->out, (jlong) n * 4, 0);
    (*env)->CallVoidMethod(env, self, onMixed, out, mask);
    if ((*env)->ExceptionCheck(env)) return;
    jobject outAux = newNativeBuffer(env, m->outAux, (jlong) n * 4, 0);
    (*env)->CallVoidMethod(env, self, onMixedAux, outAux, auxMask);
    (*env)->DeleteLocalRef(env, out);
    (*env)->DeleteLocalRef(env, outAux);
}

/* ------------------------------------------------------------------------------------------ */
/* Screen capture: NV12 frames of the configured screen size with the camera picture drawn in. */

static struct {
    pthread_mutex_t lock;
    int initialized, capturing;
    int fps, screenW, screenH;
    int previewL, previewT, previewW, previewH;
    int split, mirrored;
    int64_t lastFrame;
    /* latest camera frame, NV21 */
    uint8_t *camera;
    int camW, camH, camCorner, camEnabled, camUsePosition;
    float camX, camY, camScaleX, camScaleY;
    int cropL, cropT, cropW, cropH;
} cap = { PTHREAD_MUTEX_INITIALIZER };

jboolean FN(infrastructure_capture_ScreenGrabberService, initialize)(JNIEnv *env, jclass cls, jint w, jint h) {
    cap.initialized = w > 0 && h > 0;
    return cap.initialized ? JNI_TRUE : JNI_FALSE;
}

void FN(infrastructure_capture_ScreenGrabberService, updateCaptureParameters)(JNIEnv *env, jclass cls, jint fps,
        jint screenW, jint screenH, jint cameraW, jint cameraH, jint previewW, jint previewH,
        jint screenL, jint screenT, jint screenRW, jint screenRH, jint previewL, jint previewT, jint previewRW, jint previewRH,
        jint rotation, jboolean split, jboolean mirrored, jboolean fixed, jboolean preserveAspect) {
    pthread_mutex_lock(&cap.lock);
    cap.fps = fps;
    cap.screenW = screenW;
    cap.screenH = screenH;
    cap.previewL = previewL;
    cap.previewT = previewT;
    cap.previewW = previewRW;
    cap.previewH = previewRH;
    cap.split = split;
    cap.mirrored = mirrored;
    pthread_mutex_unlock(&cap.lock);
}

void FN(infrastructure_capture_ScreenGrabberService, start)(JNIEnv *env, jclass cls) {
    cap.capturing = cap.initialized;
    cap.lastFrame = 0;
}

void FN(infrastructure_capture_ScreenGrabberService, stop)(JNIEnv *env, jclass cls) {
    cap.capturing = 0;
}

void FN(infrastructure_capture_ScreenGrabberService, finalize)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&cap.lock);
    cap.initialized = 0;
    cap.capturing = 0;
    free(cap.camera);
    cap.camera = NULL;
    cap.camEnabled = 0;
    pthread_mutex_unlock(&cap.lock);
}

jint FN(infrastructure_capture_ScreenGrabberService, beforeRender)(JNIEnv *env, jclass cls) {
    return 0;
}

static void storeCamera(JNIEnv *env, jboolean enabled, jint w, jint h, jbyteArray nv21, int corner, int usePosition,
        jfloat x, jfloat y, jfloat sx, jfloat sy, jint cropL, jint cropT, jint cropW, jint cropH) {
    pthread_mutex_lock(&cap.lock);
    cap.camEnabled = enabled && nv21 != NULL && w > 0 && h > 0;
    if (cap.camEnabled) {
        jsize len = (*env)->GetArrayLength(env, nv21);
        if (len < w * h * 3 / 2) {
            cap.camEnabled = 0;
        } else {
            cap.camera = realloc(cap.camera, (size_t) w * h * 3 / 2);
            (*env)->GetByteArrayRegion(env, nv21, 0, w * h * 3 / 2, (jbyte *) cap.camera);
            cap.camW = w;
            cap.camH = h;
            cap.camCorner = corner;
            cap.camUsePosition = usePosition;
            cap.camX = x;
            cap.camY = y;
            cap.camScaleX = sx;
            cap.camScaleY = sy;
            cap.cropL = cropL;
            cap.cropT = cropT;
            cap.cropW = cropW;
            cap.cropH = cropH;
        }
    }
    pthread_mutex_unlock(&cap.lock);
}

void FN(infrastructure_capture_ScreenGrabberService, setCameraFrame)(JNIEnv *env, jclass cls, jboolean enabled, jint w,
        jint h, jbyteArray nv21, jint orientation, jint corner, jfloat x, jfloat y, jfloat sx, jfloat sy,
        jint cropL, jint cropT, jint cropW, jint cropH) {
    storeCamera(env, enabled, w, h, nv21, corner, 0, x, y, sx, sy, cropL, cropT, cropW, cropH);
}

void FN(infrastructure_capture_ScreenGrabberService, setCameraFrameWithPosition)(JNIEnv *env, jclass cls, jboolean enabled,
        jint w, jint h, jbyteArray nv21, jint orientation, jfloat x, jfloat y, jfloat sx, jfloat sy, jfloat rotation,
        jint cropL, jint cropT, jint cropW, jint cropH) {
    storeCamera(env, enabled, w, h, nv21, 0, 1, x, y, sx, sy, cropL, cropT, cropW, cropH);
}

void FN(infrastructure_capture_ScreenGrabberService, startCameraPreviewRendering)(JNIEnv *env, jclass cls, jint mode) {
}

void FN(infrastructure_capture_ScreenGrabberService, stopCameraPreviewRendering)(JNIEnv *env, jclass cls) {
}

void FN(infrastructure_capture_ScreenGrabberService, startCameraPreviewRenderingForMenu)(JNIEnv *env, jclass cls,
        jint x, jint y, jint w, jint h) {
}

void FN(infrastructure_capture_ScreenGrabberService, stopCameraPreviewRenderingForMenu)(JNIEnv *env, jclass cls) {
}

/*
 * The box the camera picture takes in the frame: the preview rect in split layout; otherwise the
 * camera crop, scaled by the given scale, at a corner (0 top left, 1 top right, 2 bottom left,
 * 3 bottom right) with the x and y values as padding in percent of the frame width, or with its
 * top left at (x, y) in frame pixels.
 */
static void cameraBox(int fw, int fh, int *bx, int *by, int *bw, int *bh) {
    if (cap.split && cap.previewW > 0 && cap.previewH > 0) {
        *bx = cap.previewL;
        *by = cap.previewT;
        *bw = cap.previewW;
        *bh = cap.previewH;
        return;
    }
    *bw = (int) (cap.cropW * cap.camScaleX);
    *bh = (int) (cap.cropH * cap.camScaleY);
    if (cap.camUsePosition) {
        *bx = (int) cap.camX;
        *by = (int) cap.camY;
    } else {
        int padX = (int) (cap.camX * fw / 100), padY = (int) (cap.camY * fw / 100);
        *bx = (cap.camCorner == 1 || cap.camCorner == 3) ? fw - *bw - padX : padX;
        *by = (cap.camCorner == 2 || cap.camCorner == 3) ? fh - *bh - padY : padY;
    }
}

/* Nearest-neighbour copy of the camera crop (NV21) into the box of the frame (NV12); crop
 * pixels outside the camera picture are left out. */
static void drawCamera(uint8_t *frame, int fw, int fh) {
    int bx, by, bw, bh;
    cameraBox(fw, fh, &bx, &by, &bw, &bh);
    uint8_t *fuv = frame + fw * fh;
    const uint8_t *cuv = cap.camera + cap.camW * cap.camH;
    for (int y = 0; y < bh; y++) {
        int fy = by + y;
        if (fy < 0 || fy >= fh) continue;
        int sy = cap.cropT + y * cap.cropH / bh;
        if (sy < 0 || sy >= cap.camH) continue;
        for (int x = 0; x < bw; x++) {
            int fx = bx + x;
            if (fx < 0 || fx >= fw) continue;
            int sx = cap.cropL + (cap.mirrored ? bw - 1 - x : x) * cap.cropW / bw;
            if (sx < 0 || sx >= cap.camW) continue;
            frame[fy * fw + fx] = cap.camera[sy * cap.camW + sx];
            if ((fy & 1) == 0 && (fx & 1) == 0) {
                const uint8_t *vu = cuv + (sy / 2) * cap.camW + (sx / 2) * 2;
                uint8_t *uv = fuv + (fy / 2) * fw + (fx / 2) * 2;
                uv[0] = vu[1];
                uv[1] = vu[0];
            }
        }
    }
}

/* Hands out one frame per 1/fps second while capturing; the frame owns its native memory. */
jboolean FN(infrastructure_capture_ScreenGrabberService, afterRender)(JNIEnv *env, jclass cls, jobject frame) {
    int64_t now = nowMillis(CLOCK_MONOTONIC);
    pthread_mutex_lock(&cap.lock);
    int fw = cap.screenW & ~1, fh = cap.screenH & ~1;
    if (!cap.capturing || fw <= 0 || fh <= 0
            || (cap.lastFrame != 0 && cap.fps > 0 && now - cap.lastFrame < 1000 / cap.fps)) {
        pthread_mutex_unlock(&cap.lock);
        return JNI_FALSE;
    }
    cap.lastFrame = now;
    size_t size = (size_t) fw * fh * 3 / 2;
    uint8_t *data = malloc(size);
    memset(data, 16, (size_t) fw * fh);
    memset(data + (size_t) fw * fh, 128, (size_t) fw * fh / 2);
    if (cap.camEnabled) {
        drawCamera(data, fw, fh);
    }
    pthread_mutex_unlock(&cap.lock);

    jclass fc = (*env)->GetObjectClass(env, frame);
    jobject buffer = newNativeBuffer(env, data, (jlong) size, 1);
    (*env)->SetObjectField(env, frame, (*env)->GetFieldID(env, fc, "nativeBuffer",
            "Ljp/solveren/android/sdk/infrastructure/memory/NativeBuffer;"), buffer);
    (*env)->SetIntField(env, frame, (*env)->GetFieldID(env, fc, "width", "I"), fw);
    (*env)->SetIntField(env, frame, (*env)->GetFieldID(env, fc, "height", "I"), fh);
    (*env)->SetIntField(env, frame, (*env)->GetFieldID(env, fc, "stride", "I"), fw);
    (*env)->SetLongField(env, frame, (*env)->GetFieldID(env, fc, "timestamp", "J"), nowMillis(CLOCK_REALTIME));
    (*env)->SetBooleanField(env, frame, (*env)->GetFieldID(env, fc, "isValid", "Z"), JNI_TRUE);
    (*env)->SetIntField(env, frame, (*env)->GetFieldID(env, fc, "colorFormatCode", "I"), 0);
    return JNI_TRUE;
}

/* ------------------------------------------------------------------------------------------ */
/* H.264: the first ue(v) after the one-byte NAL header (first_mb_in_slice for a slice).        */

jlong FN(infrastructure_nalunit_NalUnitEntropyEncoder, getEncodedCode)(JNIEnv *env, jclass cls, jbyteArray nal) {
    jsize len = nal == NULL ? 0 : (*env)->GetArrayLength(env, nal);
    if (len < 2) {
        return -1;
    }
    jbyte *raw = (*env)->GetByteArrayElements(env, nal, NULL);
    /* RBSP: drop emulation prevention bytes (00 00 03) */
    uint8_t *rbsp = malloc((size_t) len);
    int n = 0, zeros = 0;
    for (int i = 1; i < len; i++) {
        uint8_t b = (uint8_t) raw[i];
        if (zeros >= 2 && b == 3) {
            zeros = 0;
            continue;
        }
        zeros = b == 0 ? zeros + 1 : 0;
        rbsp[n++] = b;
    }
    (*env)->ReleaseByteArrayElements(env, nal, raw, JNI_ABORT);

    long bits = (long) n * 8, pos = 0;
    int leadingZeros = 0;
    while (pos < bits && !((rbsp[pos / 8] >> (7 - pos % 8)) & 1)) {
        leadingZeros++;
        pos++;
    }
    jlong value = -1;
    if (pos < bits && leadingZeros < 63 && pos + 1 + leadingZeros <= bits) {
        pos++;
        jlong suffix = 0;
        for (int i = 0; i < leadingZeros; i++, pos++) {
            suffix = (suffix << 1) | ((rbsp[pos / 8] >> (7 - pos % 8)) & 1);
        }
        value = (((jlong) 1 << leadingZeros) - 1) + suffix;
    }
    free(rbsp);
    return value;
}

/* ------------------------------------------------------------------------------------------ */
/* GL helpers: there is no GL context on this host; vertex array names are still handed out.   */

static int nextVertexArray = 1;

void FN(infrastructure_opengl_GLUtility, bindVertexArrayOES)(JNIEnv *env, jclass cls, jint array) {
}

void FN(infrastructure_opengl_GLUtility, genVertexArraysOES)(JNIEnv *env, jclass cls, jintArray arrays) {
    jsize n = (*env)->GetArrayLength(env, arrays);
    for (jsize i = 0; i < n; i++) {
        jint id = __sync_fetch_and_add(&nextVertexArray, 1);
        (*env)->SetIntArrayRegion(env, arrays, i, 1, &id);
    }
}

void FN(infrastructure_opengl_GLUtility, texSubImage2DCrop)(JNIEnv *env, jclass cls, jint target, jint level,
        jint xoff, jint yoff, jobject bitmap, jint x, jint y, jint w, jint h) {
}

/* ------------------------------------------------------------------------------------------ */
/* Unity and FMOD: neither runs in this process, so there is no render function or DSP to hook. */

jboolean FN(bindings_unity_UnityRendererHooks, setup)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

jboolean FN(bindings_unity_UnityRendererHooks, terminate)(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}

jboolean FN(bindings_unity_FMODAudioClient, setup)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

jboolean FN(bindings_unity_FMODAudioClient, terminate)(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}

/* Unity's AudioListener data: float samples in, interleaved s16 (native order) out. */
static int listenerRate = MIX_RATE, listenerChannels = 2;

void FN(bindings_unity_AudioListenerClient, setup)(JNIEnv *env, jobject self, jint rate, jint channels) {
    listenerRate = rate;
    listenerChannels = channels == 2 ? 2 : 1;
}

void FN(bindings_unity_AudioListenerClient, terminate)(JNIEnv *env, jobject self) {
}

static int16_t toS16(float v) {
    v *= 32767.0f;
    return v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : (int16_t) v;
}

jbyteArray FN(bindings_unity_AudioListenerClient, addAudioData)(JNIEnv *env, jobject self, jfloatArray left, jfloatArray right) {
    if (left == NULL) {
        return NULL;
    }
    jsize n = (*env)->GetArrayLength(env, left);
    int ch = listenerChannels == 2 && right != NULL ? 2 : 1;
    if (n == 0 || (ch == 2 && (*env)->GetArrayLength(env, right) < n)) {
        return NULL;
    }
    int16_t *pcm = malloc((size_t) n * ch * sizeof(int16_t));
    jfloat *l = (*env)->GetFloatArrayElements(env, left, NULL);
    jfloat *r = ch == 2 ? (*env)->GetFloatArrayElements(env, right, NULL) : NULL;
    for (jsize i = 0; i < n; i++) {
        pcm[i * ch] = toS16(l[i]);
        if (ch == 2) {
            pcm[i * 2 + 1] = toS16(r[i]);
        }
    }
    (*env)->ReleaseFloatArrayElements(env, left, l, JNI_ABORT);
    if (r != NULL) {
        (*env)->ReleaseFloatArrayElements(env, right, r, JNI_ABORT);
    }
    jbyteArray out = (*env)->NewByteArray(env, n * ch * 2);
    (*env)->SetByteArrayRegion(env, out, 0, n * ch * 2, (jbyte *) pcm);
    free(pcm);
    return out;
}

jint FN(bindings_unity_AudioListenerClient, getNumberOfRequiredAudioSamples)(JNIEnv *env, jobject self, jfloat dt) {
    return dt > 0 ? (jint) (dt * listenerRate + 0.5f) : 0;
}

/* ------------------------------------------------------------------------------------------ */
/* RTMP publisher: one session at a time, sent to the ingest stand-in over TCP.                 */

enum { MSG_CONNECT = 0, MSG_AVC_CONFIG = 1, MSG_AVC_KEY = 2, MSG_AVC_FRAME = 3, MSG_AAC_CONFIG = 4, MSG_AAC_FRAME = 5 };

static struct {
    pthread_mutex_t lock;
    char host[256];
    int port;
    char *stream;
    char *ticket;
    int sock;
    int closing;
    int broken;
} rtmp = { PTHREAD_MUTEX_INITIALIZER, "", 0, NULL, NULL, -1 };

static int writeAll(int fd, const void *data, size_t len) {
    const uint8_t *p = data;
    while (len > 0) {
        ssize_t w = send(fd, p, len, MSG_NOSIGNAL);
        if (w < 0 && errno == EINTR) continue;
        if (w <= 0) return -1;
        p += w;
        len -= (size_t) w;
    }
    return 0;
}

/* Caller holds rtmp.lock. */
static void sendMessage(int type, const void *payload, uint32_t len) {
    if (rtmp.sock < 0 || rtmp.broken) {
        return;
    }
    uint8_t head[5] = { (uint8_t) type, (uint8_t) (len >> 24), (uint8_t) (len >> 16), (uint8_t) (len >> 8), (uint8_t) len };
    if (writeAll(rtmp.sock, head, 5) < 0 || writeAll(rtmp.sock, payload, len) < 0) {
        rtmp.broken = 1;
        shutdown(rtmp.sock, SHUT_RDWR);
    }
}

static void sendArray(JNIEnv *env, int type, jbyteArray data) {
    if (data == NULL) return;
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    pthread_mutex_lock(&rtmp.lock);
    sendMessage(type, bytes, (uint32_t) len);
    pthread_mutex_unlock(&rtmp.lock);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

static char *copyString(JNIEnv *env, jstring s) {
    if (s == NULL) return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

void FN(domain_publisher_RtmpPublisher, rtmppublisher)(JNIEnv *env, jobject self, jstring host, jint port, jstring url,
        jstring streamName, jstring ticket, jint bitrate) {
    pthread_mutex_lock(&rtmp.lock);
    char *h = copyString(env, host);
    strncpy(rtmp.host, h, sizeof(rtmp.host) - 1);
    free(h);
    rtmp.port = port > 0 ? port : 1935;
    free(rtmp.stream);
    free(rtmp.ticket);
    rtmp.stream = copyString(env, streamName);
    rtmp.ticket = copyString(env, ticket);
    rtmp.closing = 0;
    rtmp.broken = 0;
    pthread_mutex_unlock(&rtmp.lock);
}

static void callback(JNIEnv *env, jobject self, const char *name) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, "()V");
    (*env)->CallVoidMethod(env, self, m);
}

/* Reads the ingest's answer to the connect (type 0, the status text) into buf; -1 if none came. */
static int readStatus(int fd, char *buf, size_t cap) {
    uint8_t head[5];
    size_t got = 0, len = 0;
    while (!rtmp.closing) {
        struct pollfd p = { fd, POLLIN, 0 };
        if (poll(&p, 1, 200) <= 0) continue;
        size_t want = got < 5 ? 5 : 5 + len;
        ssize_t r = got < 5 ? recv(fd, head + got, want - got, 0) : recv(fd, buf + got - 5, want - got, 0);
        if (r <= 0) return -1;
        got += (size_t) r;
        if (got == 5) {
            len = ((size_t) head[1] << 24) | ((size_t) head[2] << 16) | ((size_t) head[3] << 8) | head[4];
            if (head[0] != MSG_CONNECT || len >= cap) return -1;
        }
        if (got >= 5 && got == 5 + len) {
            buf[len] = 0;
            return (int) len;
        }
    }
    return -1;
}

/* Connects, waits for the ingest's status, then blocks until native_close or until the connection drops. */
void FN(domain_publisher_RtmpPublisher, start)(JNIEnv *env, jobject self) {
    char port[16];
    struct addrinfo hints = { 0 }, *res = NULL;
    int fd = -1;
    pthread_mutex_lock(&rtmp.lock);
    snprintf(port, sizeof(port), "%d", rtmp.port);
    hints.ai_socktype = SOCK_STREAM;
    if (!rtmp.closing && getaddrinfo(rtmp.host, port, &hints, &res) == 0) {
        for (struct addrinfo *a = res; a != NULL && fd < 0; a = a->ai_next) {
            fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
            if (fd >= 0 && connect(fd, a->ai_addr, a->ai_addrlen) != 0) {
                close(fd);
                fd = -1;
            }
        }
        freeaddrinfo(res);
    }
    if (fd < 0) {
        pthread_mutex_unlock(&rtmp.lock);
        jclass ex = (*env)->FindClass(env, "jp/solveren/android/sdk/domain/publisher/exception/LivePublishConnectionException");
        (*env)->ThrowNew(env, ex, "could not connect to the RTMP server");
        return;
    }
    rtmp.sock = fd;
    size_t hello = strlen(rtmp.stream) + 1 + strlen(rtmp.ticket);
    char *msg = malloc(hello + 1);
    snprintf(msg, hello + 1, "%s\n%s", rtmp.stream, rtmp.ticket);
    sendMessage(MSG_CONNECT, msg, (uint32_t) hello);
    free(msg);
    pthread_mutex_unlock(&rtmp.lock);

    char status[64];
    int answered = readStatus(fd, status, sizeof(status));
    if (answered < 0 || strcmp(status, "ok") != 0) {
        pthread_mutex_lock(&rtmp.lock);
        int closing = rtmp.closing;
        rtmp.sock = -1;
        close(fd);
        pthread_mutex_unlock(&rtmp.lock);
        if (answered >= 0) {
            callback(env, self, strcmp(status, "rejected") == 0 ? "onNativeErrorRejected" : "onNativeErrorInvalidTicket");
        } else if (closing) {
            callback(env, self, "onNativeStopped");
        } else {
            jclass ex = (*env)->FindClass(env, "jp/solveren/android/sdk/domain/publisher/exception/LivePublishConnectionException");
            (*env)->ThrowNew(env, ex, "the RTMP server did not answer");
        }
        return;
    }
    callback(env, self, "onNativeConnect");
    callback(env, self, "onNativeStatusChangedOk");

    char sink[256];
    for (;;) {
        struct pollfd p = { fd, POLLIN, 0 };
        int r = poll(&p, 1, 200);
        if (rtmp.closing || rtmp.broken) break;
        if (r > 0 && recv(fd, sink, sizeof(sink), 0) <= 0) break;
    }

    pthread_mutex_lock(&rtmp.lock);
    int closing = rtmp.closing;
    rtmp.sock = -1;
    close(fd);
    pthread_mutex_unlock(&rtmp.lock);
    callback(env, self, closing ? "onNativeStopped" : "onNativeStatusChangedNeedRetry");
}

void FN(domain_publisher_RtmpPublisher, close)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&rtmp.lock);
    rtmp.closing = 1;
    if (rtmp.sock >= 0) {
        shutdown(rtmp.sock, SHUT_RDWR);
    }
    pthread_mutex_unlock(&rtmp.lock);
}

void FN(domain_publisher_RtmpPublisher, sendAacSpecificConfig)(JNIEnv *env, jobject self, jbyteArray data, jdouble ts) {
    sendArray(env, MSG_AAC_CONFIG, data);
}

void FN(domain_publisher_RtmpPublisher, sendAacFrame)(JNIEnv *env, jobject self, jbyteArray data, jdouble ts) {
    sendArray(env, MSG_AAC_FRAME, data);
}

void FN(domain_publisher_RtmpPublisher, sendAvcDecoderConfig)(JNIEnv *env, jobject self, jbyteArray data, jdouble ts) {
    sendArray(env, MSG_AVC_CONFIG, data);
}

void FN(domain_publisher_RtmpPublisher, sendAvcFrame)(JNIEnv *env, jobject self, jbyteArray data, jboolean key, jdouble ts) {
    sendArray(env, key ? MSG_AVC_KEY : MSG_AVC_FRAME, data);
}
