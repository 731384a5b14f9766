// Stand-in for the .NET host's PDF export parameters, as the jni4net bridge shows them.
package Proxy;

public class PDFExportParams extends AExportParams {
    private String Width;
    private String Height;
    private String PageFormat;

    /** A whole number such as "800". */
    public String get_Width() { return Width; }
    public void set_Width(String value) { Width = value; }

    public String get_Height() { return Height; }
    public void set_Height(String value) { Height = value; }

    /** A format such as "A4", or null. */
    public String get_PageFormat() { return PageFormat; }
    public void set_PageFormat(String value) { PageFormat = value; }
}
