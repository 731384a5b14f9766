// Stand-in for the jni4net bridge's Java proxy of .NET's System.IDisposable.
package system;

public interface IDisposable {
    void Dispose();
}
