package app.media;

import androidx.activity.result.i_2;

import java.util.Objects;

import convert.DefaultConverter;
import app.player.CompositeCallback;
import reader.TimestampReader;
import seeker.SearchSeeker;
import seeker.StreamMetadata;
import timing.TimestampSource;
import transform.OrientationTransform;

/**
 * {@link SearchSeeker}를 확장해 세 가지 입력으로부터 탐색 범위를 구성하는 클래스.
 *
 * <ul>
 *   <li>{@link TimestampSource} + 길이: 188바이트 단위, 최소 탐색 범위 1000.</li>
 *   <li>{@link TimestampSource} + 타입/플래그: 188바이트 단위, 최소 탐색 범위 940.</li>
 *   <li>{@link StreamMetadata}: 메타데이터에서 길이와 프레임 크기 추정치를 계산.</li>
 * </ul>
 */
public final class IndexTable extends SearchSeeker {
    // =============================================================================================
    // constructor.
    // =============================================================================================
    /**
     * 기본 스캔 생성자.
     *
     * @param dataSource   타임스탬프를 읽어 오는 {@link TimestampSource} 인스턴스.
     * @param position     탐색 기준 값.
     * @param length       스캔 범위(바이트).
     */
    public IndexTable(TimestampSource dataSource, long position, long length) {
        // Both TimestampSource constructors pass the same converter, position bounds and byte
        // range. They differ only in the reader and the final argument, 1000 here versus 940.
        super(new DefaultConverter(29), new TimestampReader(dataSource, 0), position, position + 1L, 0L, length, 188L, 1000);
    }

    // =============================================================================================
    // constructor.
    // =============================================================================================
    /**
     * 스트림 타입과 플래그를 지정하는 스캔 생성자.
     *
     * @param dataSource   타임스탬프를 읽어 오는 {@link TimestampSource} 인스턴스.
     * @param position     탐색 기준 값.
     * @param length       스캔 범위(바이트).
     * @param type         스캔 대상 스트림 타입.
     * @param flags        필터 플래그.
     */
    public IndexTable(TimestampSource dataSource, long position, long length, int type, int flags) {
        super(new DefaultConverter(29), new i_2(type, dataSource, flags), position, position + 1L, 0L, length, 188L, 940);
    }

    // =============================================================================================
    // constructor.
    // =============================================================================================
    /**
     * {@link StreamMetadata}에서 탐색 범위를 구성하는 생성자.
     *
     * @param dimensions         스트림 정보를 담은 {@link StreamMetadata} 인스턴스.
     * @param rotationDegrees    {@link OrientationTransform}에 전달되는 값.
     * @param microSecondsOffset 탐색 시작 위치.
     * @param frameIntervalTicks 탐색 끝 위치.
     */
    public IndexTable(StreamMetadata dimensions, int rotationDegrees, long microSecondsOffset, long frameIntervalTicks) {
        // requireNonNull is evaluated first, so null dimensions throw NullPointerException before
        // any field is read. For the frame size estimate, maxFrameSize 1000 with minFrameSize 200
        // gives 1200 / 2 + 1 = 601. The cast to long keeps the sum from overflowing int. Without
        // maxFrameSize, equal block sizes of 4608 with 2 channels at 16 bits give 4608 * 2 * 16 /
        // 8 + 64 = 18496. Unequal block sizes fall back to 4096, giving 16448. The last argument
        // is never below 6.
        super(new CompositeCallback(Objects.requireNonNull(dimensions), 2),
                new OrientationTransform(dimensions, rotationDegrees),
                dimensions.getDurationUs(),
                dimensions.totalSamples,
                microSecondsOffset,
                frameIntervalTicks,
                // 최대 프레임 크기가 있으면 최소/최대의 평균, 없으면 블록 크기 기반으로 프레임 크기를 추정합니다.
                dimensions.maxFrameSize > 0
                        ? ((long) dimensions.maxFrameSize + dimensions.minFrameSize) / 2L + 1L
                        : (dimensions.minBlockSize == dimensions.maxBlockSize && dimensions.minBlockSize > 0 ? dimensions.minBlockSize : 4096L)
                                * dimensions.channelCount * dimensions.bitsPerSample / 8L + 64L,
                Math.max(6, dimensions.minFrameSize));
    }

    /**
     * Reads four bytes starting at p, most significant byte first. For example, 00 00 01 02 gives
     * 258. The mask stops negative bytes from sign-extending. p + 3 must be inside enc, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static int readBigEndianInt(int p, byte[] enc) {
        return ((enc[p + 3] & 0xFF)) |
                ((enc[p + 2] & 0xFF) << 8) |
                ((enc[p + 1] & 0xFF) << 16) |
                ((enc[p] & 0xFF) << 24);
    }
}
