// Stand-in for the cluster library's CSS configuration of one node and release.
package oracle.ops.mgmt.cluster;

public class CSSConfigInfo
{
  private boolean clusterConfig;
  private boolean localConfig;

  CSSConfigInfo(boolean clusterConfig, boolean localConfig)
  {
    this.clusterConfig = clusterConfig;
    this.localConfig = localConfig;
  }

  public boolean isClusterConfig()
  {
    return clusterConfig;
  }

  public boolean isLocalConfig()
  {
    return localConfig;
  }
}
