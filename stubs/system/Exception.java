// Stand-in for the jni4net bridge's Java proxy of .NET's System.Exception; unchecked, as .NET exceptions are.
package system;

public class Exception extends RuntimeException {
    public Exception() {
    }

    public Exception(String message) {
        super(message);
    }
}
