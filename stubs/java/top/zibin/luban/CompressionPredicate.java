package top.zibin.luban;

/**
 * Stand-in for the image compressor's filter: false hands the path back uncompressed.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
