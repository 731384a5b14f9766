// Stand-in for the jni4net bridge's Java proxy of .NET's System.NotSupportedException.
package system;

public class NotSupportedException extends Exception {
    public NotSupportedException(String message) {
        super(message);
    }
}
