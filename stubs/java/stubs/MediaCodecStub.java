package stubs;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Stand-in for the device's AVC and AAC encoders, registered through Robolectric's ShadowMediaCodec
 * and ShadowMediaCodecList; {@link #install()} runs inside each Robolectric test or run, since
 * Robolectric clears the codecs between tests. Each input buffer gives one output. The AVC
 * encoder writes an Annex-B stream: SPS and PPS for the configured size with the first picture,
 * an IDR slice every I-frame interval and non-IDR slices between them, each slice carrying a
 * CRC-32 of its picture in place of coded macroblocks. The AAC encoder first gives the 2-byte
 * AudioSpecificConfig of AAC-LC 44.1 kHz stereo, then per PCM buffer a frame holding the peak
 * level of each channel.
 */
public final class MediaCodecStub {
    public static final String AVC_ENCODER = "stubs.avc.encoder";
    public static final String AAC_ENCODER = "stubs.aac.encoder";

    private MediaCodecStub() {
    }

    public static void install() {
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(AVC_ENCODER)
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc)
                        .setIsEncoder(true)
                        .setColorFormats(new int[] {
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        // a codec made by name is looked up under its name, one made by type under its type
        ShadowMediaCodec.addEncoder(AVC_ENCODER,
                new ShadowMediaCodec.CodecConfig(2 * 1024 * 1024, 64 * 1024, new AvcEncoder()));
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(AAC_ENCODER)
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(aac)
                        .setIsEncoder(true)
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(4096, 1024, new AacEncoder()));
    }

    private static final class AvcEncoder implements ShadowMediaCodec.CodecConfig.Codec {
        private int width;
        private int height;
        private int keyInterval;
        private int frameCount;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto,
                int flags) {
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
            // A negative I-frame interval gives 1 here, so every picture is IDR, whereas Android's
            // encoders then send a key frame only first.
            keyInterval = Math.max(1, format.getInteger(MediaFormat.KEY_FRAME_RATE)
                    * format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL));
            frameCount = 0;
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            CRC32 crc = new CRC32();
            crc.update(in);
            boolean key = frameCount % keyInterval == 0;
            // Android's AVC encoders hand SPS and PPS over in their own output buffer flagged
            // BUFFER_FLAG_CODEC_CONFIG; here they lead the first picture's output.
            if (frameCount == 0) {
                out.put(annexB(sps()));
                out.put(annexB(pps()));
            }
            Bits slice = new Bits(key ? 0x65 : 0x41);
            slice.ue(0); // first_mb_in_slice
            slice.ue(key ? 7 : 5); // slice_type I or P
            slice.ue(0); // pic_parameter_set_id
            slice.u(frameCount % keyInterval % 16, 4); // frame_num
            slice.u((int) crc.getValue(), 32);
            out.put(annexB(slice.trailing()));
            frameCount++;
        }

        private byte[] sps() {
            int widthMbs = (width + 15) / 16;
            int heightMbs = (height + 15) / 16;
            Bits sps = new Bits(0x67);
            sps.u(66, 8); // profile_idc: baseline
            sps.u(0xC0, 8); // constraint_set0 and set1
            sps.u(31, 8); // level_idc
            sps.ue(0); // seq_parameter_set_id
            sps.ue(0); // log2_max_frame_num_minus4
            sps.ue(2); // pic_order_cnt_type
            sps.ue(1); // max_num_ref_frames
            sps.u(0, 1); // gaps_in_frame_num_value_allowed_flag
            sps.ue(widthMbs - 1);
            sps.ue(heightMbs - 1);
            sps.u(1, 1); // frame_mbs_only_flag
            sps.u(1, 1); // direct_8x8_inference_flag
            boolean crop = widthMbs * 16 != width || heightMbs * 16 != height;
            sps.u(crop ? 1 : 0, 1);
            if (crop) {
                sps.ue(0);
                sps.ue((widthMbs * 16 - width) / 2);
                sps.ue(0);
                sps.ue((heightMbs * 16 - height) / 2);
            }
            sps.u(0, 1); // vui_parameters_present_flag
            return sps.trailing();
        }

        private static byte[] pps() {
            Bits pps = new Bits(0x68);
            pps.ue(0); // pic_parameter_set_id
            pps.ue(0); // seq_parameter_set_id
            pps.u(0, 2); // CAVLC, no field order
            pps.ue(0); // num_slice_groups_minus1
            pps.ue(0); // num_ref_idx_l0_default_active_minus1
            pps.ue(0); // num_ref_idx_l1_default_active_minus1
            pps.u(0, 3); // no weighted prediction
            pps.ue(0); // pic_init_qp_minus26, se(0)
            pps.ue(0); // pic_init_qs_minus26, se(0)
            pps.ue(0); // chroma_qp_index_offset, se(0)
            pps.u(4, 3); // deblocking filter control present
            return pps.trailing();
        }

        /**
         * Start code, then the NAL unit with emulation prevention bytes inserted.
         */
        private static byte[] annexB(byte[] nal) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            int zeros = 0;
            for (byte b : nal) {
                if (zeros >= 2 && (b & 0xff) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }
    }

    /**
     * Bit writer for NAL units: fixed-width fields, ue(v) codes and the RBSP trailing bits.
     */
    private static final class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits(int header) {
            bytes.write(header);
        }

        void u(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | ((value >>> i) & 1);
                if (++count == 8) {
                    bytes.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            u(0, length - 1);
            u(code, length);
        }

        byte[] trailing() {
            u(1, 1);
            while (count != 0) {
                u(0, 1);
            }
            return bytes.toByteArray();
        }
    }

    private static final class AacEncoder implements ShadowMediaCodec.CodecConfig.Codec {
        private boolean configSent;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto,
                int flags) {
            configSent = false;
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            // Here the first PCM buffer yields only the config and its samples are dropped; a real
            // AAC encoder encodes every input sample.
            if (!configSent) {
                // object type 2 (LC), sampling index 4 (44100 Hz), 2 channels
                out.put((byte) 0x12).put((byte) 0x10);
                configSent = true;
                return;
            }
            int left = 0;
            int right = 0;
            ByteBuffer pcm = in.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            while (pcm.remaining() >= 4) {
                left = Math.max(left, Math.abs((int) pcm.getShort()));
                right = Math.max(right, Math.abs((int) pcm.getShort()));
            }
            out.put((byte) 0x21).putShort((short) left).putShort((short) right);
        }
    }
}
