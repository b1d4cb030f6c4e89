/*
 * A mutable holder for a conversion's input WAV path and output MP3 path. Both start null, and
 * nothing checks that they are set or point at real files.
 */
package dev.jalteza.converter;

/**
 * WAV 转 MP3 的参数：输入的 WAV 文件和输出的 MP3 文件。
 */
public class Mp3ConverterConfig {
    private String inputFile;
    private String outputFile;

    public String getInputFile() {
        return inputFile;
    }

    public void setInputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }
}
