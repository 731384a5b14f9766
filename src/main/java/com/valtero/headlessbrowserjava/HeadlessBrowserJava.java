/*
 * Exports a chart as a screenshot or SVG file, or a page as a PDF, through one browser wrapper
 * held in static fields shared by every instance. getBrowser keeps that wrapper while the new
 * parameters match the last ones, and otherwise disposes it and builds a new one through
 * createBrowserInstance. DoExport reads the chart settings file, opens the source page, runs
 * renderChartByChartSettings with the settings and then writes the target file. Dispose releases
 * the shared wrapper, and the next export creates it again.
 */
package com.valtero.headlessbrowserjava;

import Proxy.AEngineParams;
import Proxy.AExportParams;
import Proxy.ExportParams;
import Proxy.HeadlessExporter;
import Proxy.PDFExportParams;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import system.NotImplementedException;
import system.NotSupportedException;

public class HeadlessBrowserJava implements HeadlessExporter {
    private static ABrowserRealization browserwrapper = null;
    private static AEngineParams lastEngineParams;

    private static ABrowserRealization getBrowser(AExportParams exportParams) 
    {      
        // When Equals reports that the parameters differ from the last call, the old wrapper is
        // disposed so that the new engine or browser settings are used.
        if (!exportParams.Equals(lastEngineParams) && browserwrapper != null)
        {
            browserwrapper.Dispose();
            browserwrapper = null;
        }
        if (browserwrapper == null)        
        {
            browserwrapper = createBrowserInstance(exportParams);              
        }
        // The wrapper was built from these parameters, so the next call compares against them.
        lastEngineParams = exportParams;
        return browserwrapper;
    }

    public boolean DoExport(ExportParams par) throws system.Exception 
    {
        ABrowserRealization browserwrapper = getBrowser(par);

        if (par.get_InNewPage()) {browserwrapper.ClosePage();}

        String chartSettings;

        try {
            chartSettings = new String(Files.readAllBytes(Paths.get(par.get_ChartSettingsFilePath())), StandardCharsets.UTF_8);


            // Set before navigation, because get_Page applies Timeout to the page each time it
            // hands one out.
            browserwrapper.Timeout = par.get_ActionTimeout();
            browserwrapper.NavigateToPage(par.get_SourceFilePath(), "","");

            // The file text becomes the raw call argument, so a settings file holding {"a":1} runs
            // renderChartByChartSettings({"a":1});.
            browserwrapper.EvaluateJsFunction("renderChartByChartSettings", chartSettings);

            if (!par.get_IsSvg()) {
                browserwrapper.MakeScreenShot(par.get_TargetFilePath());
            }
            else {
                Files.write(Paths.get(par.get_TargetFilePath()), browserwrapper.GetSVGContent().getBytes(StandardCharsets.UTF_8));
            }

            return true;
        }  
        catch (Exception ex) {
            // The next export starts on a new page, not on one left by a failed navigation.
            browserwrapper.recoverFromError();
            throw new system.Exception(ex.getMessage());
        }
    }

    private static ABrowserRealization createBrowserInstance(AEngineParams exportParams) {
        // Only engine 1 produces a wrapper. Engines 2 and 3 throw NotImplementedException, and any
        // other value throws NotSupportedException.
        switch (exportParams.get_ExportEngine())
        {
            case 1:
                return new PlayWrightBrowser(exportParams);                
            case 2:                
            case 3:
                throw new NotImplementedException();                
            default:
                throw new NotSupportedException("Exporting type is not supported");
        }
    }

    public boolean DoPdfExport(PDFExportParams par) {
        ABrowserRealization browserwrapper = getBrowser(par);
        // Closing the page first makes NavigateToPage start on a fresh page, so a source URL equal
        // to the previous one is still loaded again.
        browserwrapper.ClosePage();

        try
        {
            browserwrapper.NavigateToPage(par.get_SourceFilePath(), par.get_Width(),par.get_Height());
            browserwrapper.ExportPDF(par.get_TargetFilePath(), par.get_Width(), par.get_Height(), par.get_PageFormat());
            return true;
        }
        catch (IOException | InterruptedException e) {            
            // Only these two checked exception types are converted here. Unchecked exceptions pass
            // through unchanged.
            throw new system.Exception(e.getMessage());
        }        
    }

    public void Dispose() {      
        if (browserwrapper != null) { browserwrapper.Dispose(); }
        // A disposed wrapper releases nothing again, so the next export must build a new one.
        browserwrapper = null;
    }
}
