// Stand-in for the .NET host's exporter interface, as the jni4net bridge shows it.
package Proxy;

import system.IDisposable;

public interface HeadlessExporter extends IDisposable {
    boolean DoExport(ExportParams par);

    boolean DoPdfExport(PDFExportParams par);
}
