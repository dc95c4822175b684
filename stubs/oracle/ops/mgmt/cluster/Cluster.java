// Stand-in for the cluster library's Cluster: a vendor record in the cluster.conf of
// the home named by the oracle.crs.home property marks a vendor cluster.
package oracle.ops.mgmt.cluster;

public class Cluster
{
  public static boolean isVendorCluster()
  {
    try
    {
      return ClusterInfo.crsHomeInfo().find("vendor", null) != null;
    }
    catch (ClusterInfoException ex)
    {
      return false;
    }
  }
}
