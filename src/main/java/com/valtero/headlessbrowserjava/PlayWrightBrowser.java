/*
 * Renders through Playwright, keeping the Playwright, Browser and Page objects and the engine
 * parameters in static fields, so every instance shares one browser session. get_Browser launches
 * the browser lazily through initBrowser, and get_Page opens a page lazily and applies Timeout.
 * Every page action goes through get_Page. ClosePage drops the page so the next action opens a new
 * one, and Dispose closes the page, the browser and Playwright a single time per instance.
 */
package com.valtero.headlessbrowserjava;

import Proxy.AEngineParams;

import com.microsoft.playwright.Browser;
import com.microsoft.playwright.BrowserType;
import com.microsoft.playwright.Locator;
import com.microsoft.playwright.Page;
import com.microsoft.playwright.Playwright;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

class PlayWrightBrowser extends ABrowserRealization {

    /**
     * Keys are ExportBrowser codes. initBrowser reads a channel from this map only when it builds
     * launch options.
     */
    private static final Map<Integer, String> channelMapping = new HashMap<Integer, String> 
    () {{
        put(1,"chrome");
        put(0,"msedge");
        put(2,"firefox");        
    }};

    private static final Map<Integer, String> installMapping = new HashMap<Integer, String> 
    () {{
        put(1,"chromium");
        put(0,"msedge");
        put(2,"firefox");        
    }};

    private static Browser browser = null;
    private static Page page = null;
    private static Playwright playwright = null;

    private static AEngineParams engineParams;

    public PlayWrightBrowser(AEngineParams engineParams) {
        super(null);
        // The field is static, so this replaces the parameters for all instances. A browser that
        // is already running keeps its settings until initBrowser runs again.
        PlayWrightBrowser.engineParams = engineParams;
    }

    public com.microsoft.playwright.Page get_Page() throws IOException, InterruptedException {
        // A page of a browser that has lost its connection is replaced by one on the relaunched browser.
        if (page == null || !browser.isConnected()) {page = get_Browser().newPage();}
        // Set on every hand-out, so a Timeout changed just before an action counts for it.
        page.setDefaultTimeout(Timeout);
        return page;
    }  

    public com.microsoft.playwright.Browser get_Browser() throws IOException, InterruptedException  {
        // A browser that has lost its connection is launched again. get_Page then opens a new page on it.
        if (browser == null || !browser.isConnected()) {
            browser = initBrowser();
        }
        return browser;
    }

    private Browser initBrowser() throws IOException, InterruptedException {
        // A relaunch closes the Playwright of the lost browser, so its driver does not stay behind.
        if (playwright != null) { playwright.close(); }
		playwright = Playwright.create();
        BrowserType browserType = null;

		// Codes 0 and 1 both use the Chromium engine. The channel set below is what makes code 0
		// launch Edge instead.
		switch (engineParams.get_ExportBrowser())
		{
			case 0:
			case 1:
                browserType = playwright.chromium();
                break;        
			case 2:
                browserType = playwright.firefox();
                break;
			default:
                throw new UnsupportedOperationException();
		}
        

        BrowserType.LaunchOptions launchOpts = null;
		// A channel is set when BrowserLocation is 0 or the browser code is 0. For example,
		// browser 2 with location 0 gets channel "firefox", while browser 1 with location 1
		// launches with null options, which is Playwright's default Chromium build.
		if (engineParams.get_BrowserLocation() == 0
			|| engineParams.get_ExportBrowser() == 0)
		{
            launchOpts = new BrowserType.LaunchOptions();            

			launchOpts.setChannel(channelMapping.get(engineParams.get_ExportBrowser()));
        }

        return browserType.launch(launchOpts);
    }

    void EvaluateScriptString(String scriptString) throws IOException, InterruptedException {        
        get_Page().evaluate(scriptString);
    }

    void MakeScreenShot(String path) throws IOException, InterruptedException {
        get_Page().locator("div.highcharts-container").screenshot(new Locator.ScreenshotOptions().setPath(Paths.get(path)));
    }

    void doPdf() throws IOException, InterruptedException {    
        get_Page().pdf(new Page.PdfOptions().setPrintBackground(true));
    }

    void NavigateToPage(String url, String width, String height) throws IOException, InterruptedException {

        // Navigation is skipped when the page already shows this URL. A non-empty width replaces
        // the page with one whose viewport is parsed from the width and height strings, for
        // example "800" and "600", so the height must then be numeric too.
        if (!get_Page().url().equals(url)) 
            {
                if (!width.isEmpty()) {            
                    get_Page().close();
                    // The browser field is already set here, because the get_Page call above has
                    // launched the browser if needed.
                    page = browser.newPage(new Browser.NewPageOptions().setViewportSize(Integer.parseInt(width), Integer.parseInt(height)));
                }
                get_Page().navigate(url);
            }
    }

    void AssignJSONToVar(String varName, String value) throws IOException, InterruptedException  {
        EvaluateScriptString(String.format("var %s = %s;", varName, value));
    }

    void Dispose(boolean disposing) {
        // disposedValue makes any later Dispose call on this instance do nothing.
        if (!disposedValue) {
            if (disposing) {
                // Here to dispose of any managed resources

                ClosePage();

                if (browser != null) {
                    browser.close();                        
                }
                browser = null;

                if (playwright != null) {                    
                    playwright.close();                    
                }
                playwright = null;
            }
            disposedValue = true;
        }
    }

    void ClosePage(){ 
        if (page != null) { page.close(); }
        page = null;
    }

    String GetSVGContent() throws IOException, InterruptedException {
        // Returns the markup inside the chart container element, which DoExport writes as the SVG
        // file in UTF-8.
        return get_Page().locator("div#chartContainer").innerHTML();
    }

    void ExportPDF(String path, String width, String height, String format) throws IOException, InterruptedException {
        // Width, height and format are passed to Playwright as strings without conversion.
        get_Page().pdf(new Page.PdfOptions()
            .setPath(Paths.get(path))                     
            .setHeight(height)
            .setWidth(width)
            .setFormat(format));
    }

    /**
     * call this function to clean up after the error 
     */
    void recoverFromError(){
        // Dropping the page means the next action gets a new page from get_Page instead of the one
        // left by the failure.
        ClosePage();
    }
}
