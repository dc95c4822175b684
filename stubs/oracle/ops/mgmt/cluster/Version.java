// Stand-in for the cluster library's release version: 10 by default, 9.2 from
// get92Version; ClusterInfo matches it against the release field of css records.
package oracle.ops.mgmt.cluster;

public class Version
{
  String release;

  public Version()
  {
    this("10");
  }

  private Version(String release)
  {
    this.release = release;
  }

  public static Version get92Version()
  {
    return new Version("9.2");
  }
}
