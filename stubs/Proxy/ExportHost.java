// Stand-in for the .NET host program: fills the params from its arguments, calls the exporter and disposes it.
//   chart SOURCE_URL SETTINGS_FILE TARGET_FILE      (a TARGET_FILE ending in .svg is written as SVG, else PNG)
//   pdf SOURCE_URL TARGET_FILE WIDTH HEIGHT [FORMAT]
// Engine settings: -DExportEngine=1 -DExportBrowser=1 -DBrowserLocation=0 -DActionTimeout=3000 (the defaults).
package Proxy;

import com.valtero.headlessbrowserjava.HeadlessBrowserJava;

public class ExportHost {
    public static void main(String[] args) {
        HeadlessExporter exporter = new HeadlessBrowserJava();
        boolean done = false;
        try {
            AExportParams par;
            if (args[0].equals("chart")) {
                ExportParams chart = new ExportParams();
                chart.set_ChartSettingsFilePath(args[2]);
                chart.set_TargetFilePath(args[3]);
                chart.set_IsSvg(args[3].endsWith(".svg"));
                chart.set_ActionTimeout(Integer.getInteger("ActionTimeout", 3000));
                par = chart;
            } else {
                PDFExportParams pdf = new PDFExportParams();
                pdf.set_TargetFilePath(args[2]);
                pdf.set_Width(args[3]);
                pdf.set_Height(args[4]);
                pdf.set_PageFormat(args.length > 5 ? args[5] : null);
                par = pdf;
            }
            par.set_SourceFilePath(args[1]);
            par.set_ExportEngine(Integer.getInteger("ExportEngine", 1));
            par.set_ExportBrowser(Integer.getInteger("ExportBrowser", 1));
            par.set_BrowserLocation(Integer.getInteger("BrowserLocation", 0));
            done = par instanceof ExportParams
                ? exporter.DoExport((ExportParams) par)
                : exporter.DoPdfExport((PDFExportParams) par);
            System.out.println((done ? "Exported " : "Not exported ") + par.get_TargetFilePath());
        } catch (RuntimeException e) {
            System.err.println(e);
        } finally {
            exporter.Dispose();
        }
        if (!done) { System.exit(1); }
    }
}
