package app.dimension;

/**
 * 너비와 높이를 불변 필드로 보관하는 2D 크기 베이스 클래스.
 */
public abstract class Dimensions {

    // =============================================================================================
    // public final fields.
    // =============================================================================================
    /** 너비. */
    public final int width;
    /** 높이. */
    public final int height;

    // =============================================================================================
    // public constructor.
    // =============================================================================================
    /**
     * 지정한 너비와 높이로 차원 객체를 생성합니다.
     *
     * @param width  너비.
     * @param height 높이.
     */
    public Dimensions(final int width, final int height) {
        // No range check is made, so zero or negative width and height are stored as given. Both
        // fields are fixed once the constructor returns.
        this.width = width;
        this.height = height;
    }
}
