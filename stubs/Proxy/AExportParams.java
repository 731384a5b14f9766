// Stand-in for the .NET host's common export parameters, as the jni4net bridge shows them.
package Proxy;

public abstract class AExportParams extends AEngineParams {
    private String SourceFilePath;
    private String TargetFilePath;

    /** The URL the browser opens, e.g. file:///.../chart.html. */
    public String get_SourceFilePath() { return SourceFilePath; }
    public void set_SourceFilePath(String value) { SourceFilePath = value; }

    public String get_TargetFilePath() { return TargetFilePath; }
    public void set_TargetFilePath(String value) { TargetFilePath = value; }
}
