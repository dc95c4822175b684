// Stand-in for the cluster library's vote disk location.
package oracle.ops.mgmt.cluster;

public class VoteDiskInfo
{
  private String path;

  VoteDiskInfo(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }
}
