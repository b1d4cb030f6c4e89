package dev.jalteza.converter;

public class WavToMp3Converter {

    private static OnProgressListener listener;

    public interface OnProgressListener {
        void onProgress(long progress);
    }

    /**
     * Progress is dropped silently while no listener is set, e.g. after destroy().
     */
    public static void onProgress(long progress) {
        if (getListener() != null) {
            getListener().onProgress(progress);
        }
    }

    public static OnProgressListener getListener() {
        return listener;
    }

    public static void setListener(OnProgressListener listener) {
        WavToMp3Converter.listener = listener;
    }

    public static void destroy() {
        listener = null;
    }

    /**
     * 转换成MP3
     */
    public native static void convert(Mp3ConverterConfig params);

    /**
     * 获取当前转换进度
     * 
     * @return 转换进度
     */
    public native static long getProgress();

    /**
     * 获取LAME版本信息号
     * 
     * @return 信息
     */
    public native static String getVersion();

    static {
        // Runs on class initialization, so the native library is loaded before any native method
        // can run.
        System.loadLibrary("mp3lame");
    }

}
