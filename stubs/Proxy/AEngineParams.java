// Stand-in for the .NET host's engine settings, as the jni4net bridge shows them: each property has get_X and set_X.
package Proxy;

public abstract class AEngineParams {
    private int ExportEngine;
    private int ExportBrowser;
    private int BrowserLocation;

    public int get_ExportEngine() { return ExportEngine; }
    public void set_ExportEngine(int value) { ExportEngine = value; }

    public int get_ExportBrowser() { return ExportBrowser; }
    public void set_ExportBrowser(int value) { ExportBrowser = value; }

    public int get_BrowserLocation() { return BrowserLocation; }
    public void set_BrowserLocation(int value) { BrowserLocation = value; }

    /**
     * True when other holds the same engine settings, so that the exporter keeps its browser.
     */
    public boolean Equals(Object other) {
        if (!(other instanceof AEngineParams)) { return false; }
        AEngineParams o = (AEngineParams) other;
        return ExportEngine == o.ExportEngine && ExportBrowser == o.ExportBrowser && BrowserLocation == o.BrowserLocation;
    }
}
