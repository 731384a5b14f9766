/*
 * Defines the browser back end that chart export runs through: a subclass supplies navigation,
 * script evaluation, screenshot, SVG and PDF output and cleanup, while this class turns a function
 * name and an argument into a call script and maps the parameterless Dispose to Dispose(true).
 */
package com.valtero.headlessbrowserjava;

import java.io.IOException;

import system.IDisposable;

abstract class ABrowserRealization implements IDisposable {

    /**
     * The Playwright subclass applies this as the page default timeout, which Playwright reads in
     * milliseconds; it stays 3000 when the constructor receives null.
     */
    Integer Timeout = 3000;
   
    public ABrowserRealization(Integer timeout) {
        if (timeout != null)
        {
            this.Timeout = timeout;
        }
    }

    void EvaluateJsFunction(String functionName, String arg) throws IOException, InterruptedException  {
        // The argument is inserted as raw script text, so name "f" and argument "{a:1}" give the
        // script "f({a:1});".
        EvaluateScriptString(String.format("%s(%s);", functionName, arg));
    }

    abstract void EvaluateScriptString(String script) throws IOException, InterruptedException ;

    abstract void Dispose(boolean disposing);

    public void Dispose() {
        this.Dispose(true);
    }

    boolean disposedValue;

    abstract void NavigateToPage(String url, String width, String height) throws IOException, InterruptedException ;

    abstract void MakeScreenShot(String path) throws IOException, InterruptedException;

    abstract String GetSVGContent() throws IOException, InterruptedException;

    abstract void AssignJSONToVar(String varName, String value) throws IOException, InterruptedException;

    abstract void ClosePage();

    abstract void ExportPDF(String path, String width, String height, String format) throws IOException, InterruptedException;

    abstract void recoverFromError();

}
