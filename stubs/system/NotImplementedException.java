// Stand-in for the jni4net bridge's Java proxy of .NET's System.NotImplementedException.
package system;

public class NotImplementedException extends Exception {
}
