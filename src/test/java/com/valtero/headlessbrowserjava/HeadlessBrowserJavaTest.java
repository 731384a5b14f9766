/*
 * Tests the HeadlessBrowserJava exporter through the HeadlessExporter interface, rendering a
 * bundled chart page to PNG, SVG and PDF in a per-test temporary folder. chartParams builds the
 * shared chart settings that most tests then alter. The remaining tests check how engine codes,
 * missing inputs, a page that appears late, the action timeout and Dispose behave. The exporter is
 * created per test instance and disposed after each test.
 */
package com.valtero.headlessbrowserjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import Proxy.ExportParams;
import Proxy.HeadlessExporter;
import Proxy.PDFExportParams;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import system.NotImplementedException;
import system.NotSupportedException;

public class HeadlessBrowserJavaTest {
    /**
     * JUnit makes a new folder before each test and deletes it afterwards, so target files never
     * leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final HeadlessExporter exporter = new HeadlessBrowserJava();

    @After
    public void Dispose() {
        exporter.Dispose();
    }

    /**
     * Turns a classpath resource into a file system path; a missing resource makes getResource
     * return null, so toURI fails with a NullPointerException.
     */
    private static String resource(String name) throws Exception {
        return Path.of(HeadlessBrowserJavaTest.class.getResource("/" + name).toURI()).toString();
    }

    /**
     * Engine 1 and browser 1 are the settings the tests expect to succeed. The source is given as
     * a file URI, while the settings file is a plain path. IsSvg follows the extension, so
     * "chart.svg" gives true and "chart.png" gives false.
     */
    private ExportParams chartParams(String target) throws Exception {
        ExportParams par = new ExportParams();
        par.set_ExportEngine(1);
        par.set_ExportBrowser(1);
        par.set_SourceFilePath(new File(resource("chart.html")).toURI().toString());
        par.set_ChartSettingsFilePath(resource("chart.json"));
        par.set_TargetFilePath(folder.getRoot() + "/" + target);
        par.set_IsSvg(target.endsWith(".svg"));
        par.set_ActionTimeout(3000);
        return par;
    }

    @Test
    public void ChartToPngIsAnImageOfTheContainer() throws Exception {
        ExportParams par = chartParams("chart.png");
        assertTrue(exporter.DoExport(par));
        java.awt.image.BufferedImage image = ImageIO.read(new File(par.get_TargetFilePath()));
        // The expected 400 by 300 pixels are the size of the chart container, so the PNG must hold
        // that container rather than the whole page.
        assertEquals(400, image.getWidth());
        assertEquals(300, image.getHeight());
    }

    @Test
    public void ChartToSvgHoldsTheChartWithItsTitle() throws Exception {
        ExportParams par = chartParams("chart.svg");
        assertTrue(exporter.DoExport(par));
        String svg = Files.readString(Path.of(par.get_TargetFilePath()));
        assertTrue(svg, svg.startsWith("<svg") && svg.contains(">Monthly sales</text>"));
    }

    @Test
    public void PageToPdf() throws Exception {
        PDFExportParams par = new PDFExportParams();
        par.set_ExportEngine(1);
        par.set_ExportBrowser(1);
        par.set_SourceFilePath(new File(resource("chart.html")).toURI().toString());
        par.set_TargetFilePath(folder.getRoot() + "/page.pdf");
        par.set_Width("800");
        par.set_Height("600");
        assertTrue(exporter.DoPdfExport(par));
        // ISO-8859-1 maps each byte to one character, so the binary PDF decodes without error
        // before the "%PDF" header is checked.
        assertTrue(Files.readString(Path.of(par.get_TargetFilePath()), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void DisposeReleasesTheBrowserOfALaterExporter() throws Exception {
        exporter.DoExport(chartParams("first.png"));
        exporter.Dispose();
        HeadlessExporter later = new HeadlessBrowserJava();
        later.DoExport(chartParams("later.png"));
        later.Dispose();
        // Counts the JVM's live child processes; zero means both exporters' browsers ended once
        // they were disposed.
        assertEquals(0, ProcessHandle.current().descendants().filter(ProcessHandle::isAlive).count());
    }

    @Test
    public void UnknownEnginesAreRefused() throws Exception {
        ExportParams par = chartParams("chart.png");
        par.set_ExportEngine(2);
        // Engine 2 must give NotImplementedException, while engine 7 below must give
        // NotSupportedException with its exact message.
        assertThrows(NotImplementedException.class, () -> exporter.DoExport(par));
        par.set_ExportEngine(7);
        assertEquals("Exporting type is not supported", assertThrows(NotSupportedException.class, () -> exporter.DoExport(par)).getMessage());
    }

    @Test
    public void MissingSettingsFileIsASystemException() throws Exception {
        ExportParams par = chartParams("chart.png");
        par.set_ChartSettingsFilePath(folder.getRoot() + "/missing.json");
        assertThrows(system.Exception.class, () -> exporter.DoExport(par));
    }

    @Test
    public void PageThatFailedToLoadIsExportedOnceItIsThere() throws Exception {
        ExportParams par = chartParams("chart.png");
        File page = new File(folder.getRoot(), "late.html");
        par.set_SourceFilePath(page.toURI().toString());
        // The file does not exist yet, so the first export fails; the same exporter must then
        // succeed once the page is copied into place.
        assertThrows(system.Exception.class, () -> exporter.DoExport(par));
        Files.copy(Path.of(resource("chart.html")), page.toPath());
        assertTrue(exporter.DoExport(par));
    }

    @Test
    public void ActionTimeoutLimitsTheWaitForTheContainer() throws Exception {
        ExportParams par = chartParams("chart.png");
        // The page defines the render function but never draws the container, so the 500 ms wait
        // must expire and the timeout must appear in the message.
        par.set_SourceFilePath("data:text/html,<script>function renderChartByChartSettings(settings) {}</script>");
        par.set_ActionTimeout(500);
        system.Exception e = assertThrows(system.Exception.class, () -> exporter.DoExport(par));
        assertTrue(e.getMessage(), e.getMessage().contains("Timeout 500ms exceeded"));
    }
}
