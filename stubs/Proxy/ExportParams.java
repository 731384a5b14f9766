// Stand-in for the .NET host's chart export parameters, as the jni4net bridge shows them.
package Proxy;

public class ExportParams extends AExportParams {
    private String ChartSettingsFilePath;
    private boolean IsSvg;
    private boolean InNewPage;
    private int ActionTimeout;

    public String get_ChartSettingsFilePath() { return ChartSettingsFilePath; }
    public void set_ChartSettingsFilePath(String value) { ChartSettingsFilePath = value; }

    public boolean get_IsSvg() { return IsSvg; }
    public void set_IsSvg(boolean value) { IsSvg = value; }

    public boolean get_InNewPage() { return InNewPage; }
    public void set_InNewPage(boolean value) { InNewPage = value; }

    /** In milliseconds. */
    public int get_ActionTimeout() { return ActionTimeout; }
    public void set_ActionTimeout(int value) { ActionTimeout = value; }
}
